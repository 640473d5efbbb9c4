/*
 * Shows a frameless, full-screen dialog that pages through tutorial slides, each an image with a
 * text. onCreateView reads an integer kind from the arguments and builds the slide list for that
 * kind. It hands the list to a pager adapter whose close icon and "got it" button both call a
 * DismissListener that dismisses the dialog. The adapter inflates one view per page and shows the
 * "got it" button only on the last slide. onStart then stretches the dialog window over the whole
 * screen and colors its background.
 */
package app.mobileaccess.activation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import me.relex.circleindicator.CircleIndicator
import java.util.ArrayList

class MobileAccessTutorialDialog : DialogFragment() {

    /**
     * Starts at INITIAL_PAGE (0), which matches no branch below; onCreateView overwrites it before
     * it is used.
     */
    private var tutorialType: Int = INITIAL_PAGE
    /**
     * Null until onCreateView fills it; the adapter's instantiateItem relies on it being set by
     * then.
     */
    private var tutorialInfoList: ArrayList<TutorialInfo>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is created, so the frame is removed and the
        // theme applies.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_Dialog_NoTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.dialog_tutorial, container, false)
        val viewPager = view.findViewById<ViewPager>(R.id.mViewPager)
        val pagerIndicator = view.findViewById<CircleIndicator>(R.id.viewCircleIndicator)
        // Without arguments the first tutorial kind is shown
        tutorialType = arguments?.getInt("MobileAccessTutorialDialog.ARG_TYPE") ?: 1
        val context = requireContext()
        // Kinds 1 to 6 and -1 each give a fixed slide list, and 5 and -1 give the same three
        // tenant slides. Any other value leaves the list empty and the pager shows no pages. That
        // includes 0, which getInt returns when arguments exist but lack the key.
        tutorialInfoList = ArrayList<TutorialInfo>().also { data ->
            when (tutorialType) {
                1 -> {
                    data.add(TutorialInfo(R.drawable.icon_tutorial_1, resources.getString(R.string.mobile_access_tutorial_1)))
                    data.add(TutorialInfo(R.drawable.icon_tutorial_3, resources.getString(R.string.mobile_access_tutorial_3)))
                    data.add(TutorialInfo(R.drawable.icon_tutorial_4, resources.getString(R.string.mobile_access_tutorial_4)))
                }
                5 -> {
                    data.add(TutorialInfo(R.drawable.tenant_tutorial_01, resources.getString(R.string.mobile_access_tenant_tutorial_01)))
                    data.add(TutorialInfo(R.drawable.tenant_tutorial_02, resources.getString(R.string.mobile_access_tenant_tutorial_02)))
                    data.add(TutorialInfo(R.drawable.tenant_tutorial_03, resources.getString(R.string.mobile_access_tenant_tutorial_03)))
                }
                // Kind 4 is kind 1 plus the icon_tutorial_2 slide, giving four slides in order 1
                // to 4.
                4 -> {
                    data.add(TutorialInfo(R.drawable.icon_tutorial_1, resources.getString(R.string.mobile_access_tutorial_1)))
                    data.add(TutorialInfo(R.drawable.icon_tutorial_2, resources.getString(R.string.mobile_access_tutorial_2)))
                    data.add(TutorialInfo(R.drawable.icon_tutorial_3, resources.getString(R.string.mobile_access_tutorial_3)))
                    data.add(TutorialInfo(R.drawable.icon_tutorial_4, resources.getString(R.string.mobile_access_tutorial_4)))
                }
                // Kind 2 has two slides: card activated, then the note about deleting.
                2 -> {
                    data.add(TutorialInfo(R.drawable.icon_tutorial4, resources.getString(R.string.mobile_access_instr_card_activated)))
                    data.add(TutorialInfo(R.drawable.icon_tutorial5, resources.getString(R.string.mobile_access_instr_delete_not_app)))
                }
                // Kind 3 has five visitor slides, with the RSVP slide second.
                3 -> {
                    data.add(TutorialInfo(R.drawable.icon_visitor_tutorial1, resources.getString(R.string.visitor_mobile_access_tutorial_1)))
                    data.add(TutorialInfo(R.drawable.icon_visitor_rsvp, resources.getString(R.string.mobile_access_tutorial_rsvp)))
                    data.add(TutorialInfo(R.drawable.icon_visitor_tutorial2, resources.getString(R.string.visitor_mobile_access_tutorial_2)))
                    data.add(TutorialInfo(R.drawable.icon_visitor_tutorial3, resources.getString(R.string.visitor_mobile_access_tutorial_3)))
                    data.add(TutorialInfo(R.drawable.icon_visitor_tutorial4, resources.getString(R.string.visitor_mobile_access_tutorial_4)))
                }
                -1 -> {
                    data.add(TutorialInfo(R.drawable.tenant_tutorial_01, resources.getString(R.string.mobile_access_tenant_tutorial_01)))
                    data.add(TutorialInfo(R.drawable.tenant_tutorial_02, resources.getString(R.string.mobile_access_tenant_tutorial_02)))
                    data.add(TutorialInfo(R.drawable.tenant_tutorial_03, resources.getString(R.string.mobile_access_tenant_tutorial_03)))
                }
                // Kind 6 has three resi slides.
                6 -> {
                    data.add(TutorialInfo(R.drawable.resi_tutorial_1, resources.getString(R.string.mobile_access_resi_tutorial_1)))
                    data.add(TutorialInfo(R.drawable.resi_tutorial_2, resources.getString(R.string.mobile_access_resi_tutorial_2)))
                    data.add(TutorialInfo(R.drawable.resi_tutorial_3, resources.getString(R.string.mobile_access_resi_tutorial_3)))
                }
            }
        }
        // The listener ignores position and view, so any close action on any slide dismisses the
        // whole dialog.
        viewPager.adapter = TutorialPagerAdapter(context, tutorialInfoList, DismissListener { _, _ ->
            dismiss()
        })
        // Binds the dot indicator to the pager so the dots follow the current slide.
        pagerIndicator.setViewPager(viewPager)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so its size and background are
        // set here rather than in onCreate.
        dialog?.apply {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.color_mobile_access_tutorial_background)))
        }
    }

    /**
     * Inner so that instantiateItem can read the dialog's tutorialInfoList; onCreateView passes
     * that same list in as tutorialItems.
     */
    inner class TutorialPagerAdapter(
        context: Context,
        private val tutorialItems: ArrayList<TutorialInfo>?,
        @JvmField var listener: DismissListener?
    ) : PagerAdapter() {

        private val inflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            // A null list gives zero pages.
            return if (tutorialItems == null) 0 else tutorialItems.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page's key object is its own view, as returned by instantiateItem and removed
            // by destroyItem.
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = inflater.inflate(R.layout.item_tutorial, container, false)
            // Reads the outer list with !!, which holds because onCreateView sets it before the
            // adapter is attached.
            val info = tutorialInfoList!![position]
            val imgClose = view.findViewById<ImageView>(R.id.imgClose)
            val tvDescription = view.findViewById<TextView>(R.id.tvDescription)
            val imgTutorial = view.findViewById<ImageView>(R.id.imgTutorial)
            val tvGotIt = view.findViewById<TextView>(R.id.tvGotIt)


            tvDescription.text = info.description
            imgTutorial.setImageResource(info.imageID)
            imgClose.setOnClickListener {
                listener?.onClose(position, imgClose)
            }
            // The "got it" button passes imgClose as the view, the same as the close icon.
            tvGotIt.setOnClickListener {
                listener?.onClose(position, imgClose)
            }
            // With three slides lastIndex is 2: positions 0 and 1 hide "got it" and position 2
            // shows it. An empty list gives -1.
            val lastIndex = (tutorialInfoList?.size ?: 0) - 1
            println("instantiateItem: position = $position")
            println("instantiateItem: lastIndex = $lastIndex")
            // INVISIBLE rather than GONE keeps the button's space, so the layout is the same on
            // every slide.
            tvGotIt.visibility = if (position < lastIndex) View.INVISIBLE else View.VISIBLE
            container.addView(view, 0)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Detaches a page that the pager no longer keeps near the current position.
            container.removeView(obj as View)
        }

        /**
         * Nothing is saved and restoreState does nothing; the slides are rebuilt from the
         * arguments whenever onCreateView runs.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {

        }
    }

    /**
     * A fun interface, so onCreateView can pass a lambda.
     */
    fun interface DismissListener {

        fun onClose(position: Int, view: View)
    }

    companion object {

        /**
         * Used only as the starting value of tutorialType.
         */
        private const val INITIAL_PAGE = 0
    }
}
