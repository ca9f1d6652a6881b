package landara

interface RemoteDataListener {
    /**
     * Receives a batch of collected log data.
     */
    fun onData(data: String)
}
