package app.session

@Suppress("DEPRECATION_ERROR")
class ChildCancelHandler(@JvmField val childJob: ChildJob) : JobNode(), ChildHandle {
    override val parent: CoroutineJobs
        get() = job()

    override fun childCancelled(cause: Throwable) = job().childCancelled(cause)

    override fun invoke(cause: Throwable?) {
        // The cause is ignored: childJob is attached to job() whatever the completion reason.
        handle(cause)
    }

    override fun handle(cause: Throwable?) {
        childJob.attachChild(job())
    }
}
