package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.access.ui.BaseFragment
import app.databinding.BaseMainBinding
import com.jalletia.habitapsmartoffice.R

/**
 * The screen shown while no mobile key exists: entries for typing an invitation code and for
 * scanning one, and the container their screens open in.
 */
class MobileKeysFragment : BaseFragment() {
    lateinit var viewBinding: BaseMainBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_keys, container, false)
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        updateToolbar(0, getString(R.string.mobile_access), 1, 0)
    }
}
