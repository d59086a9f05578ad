package app.filter

/** Which SIM sends: ask (the thread's last SIM, else the first card), or always the first or second. */
enum class SimMode { ASK, SIM1, SIM2 }
