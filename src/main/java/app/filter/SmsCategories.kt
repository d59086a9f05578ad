/*
 * Defines how built-in conversation categories are keyed, ordered and matched, and reconciles a
 * saved key order with the current categories. Built-ins are keyed as "b:" plus the enum name and
 * customs as "c:" plus their id. mergeOrder builds keys with toKey, and fromKey and
 * customIdFromKey read them back.
 */
package app.filter

object SmsCategories {

  val iconNames: List<String> = listOf(
    "work", "school", "family_restroom", "shopping_bag",
    "local_shipping", "flight", "favorite"
  )

  val categoryColors: List<Long> = listOf(
    0xFF1E3F6BL, 0xFF2F6B3CL, 0xFF8A4B16L,
    0xFF4F4A8CL, 0xFF7A2A48L, 0xFF1E6B72L
  )

  /** Built-in categories in canonical order. */
  val orderedCategories: List<ThreadCategory> = listOf(
    ThreadCategory.CONTACTS,
    ThreadCategory.UNKNOWN,
    ThreadCategory.BILLS,
    ThreadCategory.BANK,
    ThreadCategory.OTP,
    ThreadCategory.OPERATOR,
    ThreadCategory.PROMO,
    ThreadCategory.BULK
  )

  /** Built-in categories left out of [visibleCategories]. */
  val hiddenCategories: Set<ThreadCategory> = setOf(
    ThreadCategory.CONTACTS,
    ThreadCategory.UNKNOWN,
    ThreadCategory.BULK,
  )

  val bulkCategories: Set<ThreadCategory> = setOf(ThreadCategory.BULK)

  /** Built-in categories not in [hiddenCategories]. */
  val visibleCategories: List<ThreadCategory> =
    ThreadCategory.entries.filter { it !in hiddenCategories }

  /** Built-ins that, when new to a saved order, go right after their predecessor. */
  private val pinnedCategories: List<ThreadCategory> = listOf(
    ThreadCategory.BILLS,
  )

  /**
   * For example BILLS gives "b:BILLS"; fromKey matches the name case-sensitively and returns null
   * on a missing prefix or unknown name, so "b:bills" gives null.
   */
  fun toKey(category: ThreadCategory): String = "b:${category.name}"
  fun fromKey(key: String): ThreadCategory? =
    key.substringAfter("b:").takeIf { key.startsWith("b:") }?.let { name ->
      ThreadCategory.entries.firstOrNull { it.name == name }
    }

  /**
   * "c:42" gives 42, while "c:abc" or any "b:" key gives null.
   */
  fun customIdFromKey(key: String): Long? =
    key.substringAfter("c:").takeIf { key.startsWith("c:") }?.toLongOrNull()

  /** Whether a conversation belongs to [category]. */
  fun matchesConversation(category: ThreadCategory, c: Conversation): Boolean = when (category) {
    ThreadCategory.CONTACTS -> c.isContact
    // Needs a non-contact with at most one address that passes PhoneNumbers2.isIranMobile; other
    // non-contacts match neither CONTACTS nor UNKNOWN.
    ThreadCategory.UNKNOWN -> !c.isContact
      && c.addresses.size <= 1
      && PhoneNumbers2.isIranMobile(c.firstAddress())
    ThreadCategory.BULK -> c.bulk
    else -> c.category == category
  }

  /**
   * Merges a saved key order with built-in + the given customs so new
   * categories appear and deleted ones drop out.
   */
  fun mergeOrder(savedOrder: List<String>, customs: List<CustomCategory>): List<String> {
    val builtinKeys = orderedCategories.map(::toKey)
    val customKeys = customs.map { "c:${it.id}" }
    val allKeys = builtinKeys + customKeys
    // Saved keys keep their order, stale ones such as a deleted custom's key drop out, and unsaved
    // keys are appended in canonical order, built-ins first.
    val known = savedOrder.filter { it in allKeys }
    val missing = allKeys.filterNot(savedOrder::contains)
    val merged = (known + missing).toMutableList()
    for (category in pinnedCategories) {
      val key = toKey(category)
      val above = toKey(
        orderedCategories.getOrNull(orderedCategories.indexOf(category) - 1)
          ?: continue
      )
      // Only a category missing from the saved order is moved, and only when
      // the one before it is saved.
      if (key !in savedOrder && above in savedOrder) {
        // Example: saved ["b:UNKNOWN","b:CONTACTS"] appends BILLS at the end, then moves it to
        // index 1, right after b:UNKNOWN.
        merged.remove(key)
        merged.add(merged.indexOf(above) + 1, key)
      }
    }
    return merged
  }
}
