/*
 * Value object tying a work spec id and generation to a system id, with equality, hashing and text
 * built over all three fields.
 */
package app.io


/**
 * Identifies a work spec by id and generation together with its assigned system id.
 */
class SystemIdInfo(
    generation: Int,
    systemId: Int,
    workSpecId: String
) {
    @JvmField
    val workSpecId: String = workSpecId

    @JvmField
    val generation: Int = generation

    @JvmField
    val systemId: Int = systemId

    /**
     * Two instances are equal only when the id, generation and system id all match, so the same
     * spec at another generation is a different key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SystemIdInfo) {
            return false
        }
        if (workSpecId != other.workSpecId) {
            return false
        }
        if (generation != other.generation) {
            return false
        }
        return systemId == other.systemId
    }

    /**
     * The hash combines the same three fields that equals compares, in the order id, generation,
     * system id, with factor 31.
     */
    override fun hashCode(): Int {
        val base = workSpecId.hashCode() * 31
        val combined = (base + generation) * 31
        return systemId.hashCode() + combined
    }

    override fun toString(): String {
        return StringBuilder("SystemIdInfo(workSpecId=").append(workSpecId).append(", generation=").append(generation)
                .append(", systemId=")
            .append(systemId)
            .append(')').toString()
    }
}
