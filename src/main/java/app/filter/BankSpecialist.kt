package app.filter

/** The sender types the search's type chips offer (ScreenSlotContent mode 2) are thread categories. */
typealias BankSpecialist = ThreadCategory
