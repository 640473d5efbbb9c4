package info

import androidx.fragment.app.Fragment

/**
 * An information screen, whose back stack FragmentCommitAction can watch.
 */
class InfoFragment : Fragment()
