package app.session

@Deprecated(
    message = "This is internal API and may be removed in the future releases",
    level = DeprecationLevel.ERROR
)
/**
 * Error-level deprecation makes any use outside a suppressed scope fail to compile.
 */
public interface ChildJob : Job {

    /**
     * Called by a child handle with the job it is attached to.
     */
    public fun attachChild(parentJob: ParentJob)
}
