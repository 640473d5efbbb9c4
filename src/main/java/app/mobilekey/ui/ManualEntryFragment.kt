package app.mobilekey.ui

import androidx.fragment.app.Fragment

/**
 * A screen for entering a code by hand, whose back stack FragmentCommitAction can watch.
 */
class ManualEntryFragment : Fragment()
