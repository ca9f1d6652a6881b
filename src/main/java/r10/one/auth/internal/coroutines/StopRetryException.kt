package r10.one.auth.internal.coroutines

/**
 * Thrown to stop a retry. [retryCause] optionally holds the cause of the failure.
 */
public class StopRetryException : RuntimeException() {
  /**
   * Stays null unless set within this class, since the setter is private.
   */
  public var retryCause: Throwable? = null
    private set
}
