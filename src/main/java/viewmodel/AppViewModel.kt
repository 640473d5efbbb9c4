package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The application-wide view model.
 */
class AppViewModel(application: Application) : AndroidViewModel(application)
