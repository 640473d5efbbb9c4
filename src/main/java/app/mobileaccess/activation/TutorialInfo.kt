package app.mobileaccess.activation

/**
 * TutorialInfo
 *
 * Encapsulates information about a tutorial.
 *
 * @property imageID The ID of the tutorial image.
 * @property description The text description.
 */
data class TutorialInfo(
    val imageID: Int,
    val description: String?,
)
