package ir.rentalix.domain

import app.filter.SendStatus
import app.filter.TemplateRenderer
import app.filter.WorkState

/** A bulk SMS campaign: one body sent to each recipient in turn, on one SIM slot. */
data class BulkCampaign(
    val id: Long,
    val name: String,
    val body: String,
    val steps: List<BulkRecipient>,
    val simSlot: Int,
    /** The start time; nothing is sent before it. */
    val nextRunAt: Long?,
    val createdAt: Long,
    val state: WorkState,
    val templateId: Long?,
    /** When the campaign finished, or 0. */
    val doneAt: Long,
    val resumeAt: Long? = null,
) {
    val pendingCount get() = steps.count { it.status == SendStatus.PENDING }
    val sentCount get() = steps.count { it.status == SendStatus.SENT }
    fun failedCount() = steps.count { it.status == SendStatus.FAILED }
    fun processedCount() = sentCount + failedCount()

    /** The body with the recipient's {{placeholders}} filled in. */
    fun messageFor(step: BulkRecipient) = TemplateRenderer.render(body, step.firstName, step.lastName, step.number)
}

/**
 * One recipient of a campaign and how its message went; parts is the SMS count once sent, id the
 * sent message's row, which its send status report names (StatusUpdater).
 */
data class BulkRecipient(
    val number: String,
    val label: String?,
    val firstName: String,
    val lastName: String,
    val status: SendStatus,
    val sentAt: Long,
    val deliveredAt: Long,
    val retries: Int,
    val parts: Int = 0,
    val id: Long = 0L,
)
