package app.session

import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/*
 * A small completable-job framework: a job completes once, with a value or a failure
 * ([CompletedExceptionally]), and then runs the handlers ([JobNode]s) attached to it. The handler
 * classes of this package (OnceHandler, InvokeOnCompletionHandler, InvokeOnCancelHandler,
 * ChildCancelHandler) and CancellableContinuationImpl build on it.
 */

/** A job: something that completes once and can be told a child failed. */
interface CoroutineJobs {
    /** Told by a child that it failed with [cause]; true if this job takes the failure. */
    fun childCancelled(cause: Throwable): Boolean
}

/** A job that can have children attached. */
interface ParentJob : CoroutineJobs

/** The link between a child and its parent job. */
interface ChildHandle {
    val parent: CoroutineJobs
    fun childCancelled(cause: Throwable): Boolean
}

/** A job's completion state, kept in a box by the code that needs a plain field. */
class JobState(val value: Any?, val isCompleted: Boolean)

/** The state of a job that failed with [cause]. */
class CompletedExceptionally(@JvmField val cause: Throwable)

/** A value that becomes available later. */
interface Deferred<T> {
    /** Whether the value may still be set. */
    val isResumable: Boolean

    /** The value; valid once the job completed. */
    val result: T

    /** Waits for the value (throws the failure of a failed job). */
    suspend fun awaitResult(): T
}

/** A handler attached to a job: [handle] runs with the failure (null on success) when the job completes. */
abstract class JobNode : (Throwable?) -> Unit {
    internal var owner: CancellableBase? = null

    /** The job this handler is attached to. */
    fun job(): CancellableBase = owner ?: throw IllegalStateException("$this is not attached to a job")

    abstract fun handle(cause: Throwable?)

    override fun invoke(cause: Throwable?) = handle(cause)
}

/** A handler that runs only when the job is cancelled (fails). */
abstract class CancelHandler : (Throwable?) -> Unit {
    abstract fun onCancel(cause: Throwable?)

    override fun invoke(cause: Throwable?) = onCancel(cause)
}

/**
 * The base of completable jobs: holds the state, completes once, and runs the attached handlers
 * on completion. A job with a parent fails when its parent fails.
 */
abstract class CancellableBase(active: Boolean) : ParentJob {
    private object Incomplete

    private val state = AtomicReference<Any?>(if (active) Incomplete else null)
    private val nodes = CopyOnWriteArrayList<(Throwable?) -> Unit>()

    /** Makes this job fail when [parent] fails. */
    protected fun initParent(parent: CoroutineJobs?) {
        (parent as? CancellableBase)?.invokeOnCompletion { cause ->
            if (cause != null) tryResumeInternal(CompletedExceptionally(cause))
        }
    }

    val isCompleted: Boolean get() = state.get() !== Incomplete

    /** Attaches [handler]; runs it at once if the job already completed. */
    fun invokeOnCompletion(handler: (Throwable?) -> Unit) {
        if (handler is JobNode) handler.owner = this
        nodes.add(handler)
        if (isCompleted) {
            if (nodes.remove(handler)) handler(failureOf(state.get()))
        }
    }

    private fun failureOf(value: Any?): Throwable? = (value as? CompletedExceptionally)?.cause

    /** The completed state (the value, or a [CompletedExceptionally]). */
    protected fun getStateInternal(): Any? {
        val s = state.get()
        check(s !== Incomplete) { "This job has not completed yet" }
        return s
    }

    /** Completes with [value] if not completed yet; true if this call completed the job. */
    protected fun tryResumeInternal(value: Any?): Boolean {
        if (!state.compareAndSet(Incomplete, value)) return false
        val cause = failureOf(value)
        nodes.toList().forEach {
            if (nodes.remove(it)) it(cause)
        }
        return true
    }

    /** Waits until the job completes and gives its value (throws its failure). */
    protected suspend fun awaitInternal(): Any? {
        if (!isCompleted) {
            suspendCancellableCoroutine<Unit> { cont ->
                invokeOnCompletion { cont.resume(Unit) }
            }
        }
        val s = state.get()
        if (s is CompletedExceptionally) throw s.cause
        return s
    }

    override fun childCancelled(cause: Throwable): Boolean = tryResumeInternal(CompletedExceptionally(cause))
}

/** The class name without package, for toString. */
val Any.classSimpleName: String get() = javaClass.simpleName

/** The identity hash as hex, for toString. */
val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))
