package app.favorite

object ChangedFlagStore {

    /**
     * 是否有变更
     */
    val changedFlag: b5.b_2<Boolean> = b5.b_2.h()
    /**
     * The flag lives in a singleton, so every caller shares one changedFlag.
     */
    fun setChanged(hasChanged: Boolean) {
        changedFlag.a(hasChanged)
    }

}
