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

    /** The database file's name (the one DatabaseFileHelper measures and deletes). */
    fun databaseName(): String = "sendbird_master.db"

    /** The schema version; versions below 4005 have their tables rebuilt on upgrade. */
    fun databaseVersion(): Int = 4005

    fun onOpenStarted() = onStarted()
    fun onOpenFinished() = onCompleted()
}
