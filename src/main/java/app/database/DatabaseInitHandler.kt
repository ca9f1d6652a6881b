package app.database

/**
 * Hears how opening the local database goes: started, created or upgraded, opened, completed.
 * The database code calls the open steps onOpenStarted / onOpenFinished; they are onStarted and
 * onCompleted.
 */
interface DatabaseInitHandler {
    fun onStarted()
    fun onCreate()
    fun onUpgrade(oldVersion: Int, newVersion: Int)
    fun onOpened()
    fun onCompleted()

    fun onOpenStarted() = onStarted()
    fun onOpenFinished() = onCompleted()
}
