package app.data

/** A named record of the settings that can be deleted and brought back (the nav graph's kind 5, m0_2 mode 3). */
data class RecordItem(val id: Long, val name: String) : java.io.Serializable
