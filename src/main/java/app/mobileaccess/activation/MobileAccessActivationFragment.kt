/*
 * Runs mobile-access device activation as a full-screen dialog and reports the outcome to an
 * ActivationCallback, which it takes from the parent fragment, the target fragment or the
 * activity. Once its view exists, it reads the invitation code and options from its arguments and
 * starts endpoint setup with itself as the progress callback. A completed setup leads to a backend
 * acknowledgement through MobileAccessViewModel, and may lead to an endpoint update and a reload
 * of the issued keys. Each step is a small Runnable posted to the throttle or io executor of
 * AppExecutors, and the MobileAccessTask constants pick the step. The state field decides whether
 * SDK callbacks and backend replies belong to the activation or to an endpoint update, and
 * attemptCount counts acknowledgement tries.
 */
package app.mobileaccess.activation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.mobilekey.ProgressEventWrapper
import app.mobilekey.ui.ClickAction
import com.google.gson.JsonObject
import com.jalletia.mobileaccess.MobileAccessManager
import com.hid.origo.api.OrigoMobileKey
import com.hid.origo.api.OrigoLorvoTorApiErrorCode
import com.hid.origo.api.OrigoLorvoTorException
import com.hid.origo.api.OrigoLorvoTorProgressCallback
import executors.AppExecutors
import viewmodel.MobileAccessViewModel

/**
 * Implements OrigoLorvoTorProgressCallback so that endpointSetup and updateEndpoint report back
 * through the three handleLorvoTor methods below, with this fragment passed as the receiver.
 */
class MobileAccessActivationFragment : DialogFragment(), OrigoLorvoTorProgressCallback {

    /**
     * Receives the final result only: ActivationTask passes false with the error text or true with
     * the success text, and status updates never reach it. It is assigned in onAttach, which
     * throws when no candidate implements the interface.
     */
    var activationCallback: ActivationCallback? = null

    lateinit var messageView: TextView
    var okButton: TextView? = null
    lateinit var progressBar: ProgressBar
    // 0 is the tenant activation, 1 and 2 are visitor activations
    @JvmField var activationType: Int = 0
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity. It is assigned only when onViewCreated gets past its activity check, and
     * updateMobileAccessActivation needs it assigned when acknowledgeBackend is true.
     */
    lateinit var mobileAccessViewModel: MobileAccessViewModel
    /**
     * When true, a finished setup is acknowledged to the backend through the view model. When
     * false, updateMobileAccessActivation decides by activationType alone. A missing argument
     * reads as false, because Bundle.getBoolean defaults to false.
     */
    var acknowledgeBackend = true

    //default card version is 2
    var cardVersion = 2

    /**
     * Holds INITIAL_STATE while activating and SEOS_UPDATING once updateEndpointSeos starts an
     * endpoint update. The SDK callbacks and InvitationObserver branch on it, and a failed
     * endpoint update sets it back to INITIAL_STATE.
     */
    var state = INITIAL_STATE

    /**
     * Required argument: onViewCreated throws when it is absent or empty, before any setup starts.
     * It is passed to endpointSetup and later sent with each backend acknowledgement.
     */
    lateinit var invitationCode: String
    /**
     * Incremented on every acknowledgement sent while acknowledgeBackend is true, so that a retry
     * after a false updateAccessResult shows its number. It is reset to 0 when an endpoint update
     * is reported as failed.
     */
    @JvmField var attemptCount = 0

    /**
     * Implemented by the host. success is true only through showSuccessMessage and false only
     * through showErrorMessage, and message carries the text that would be displayed.
     */
    interface ActivationCallback {
        fun onActivationResult(success: Boolean, message: String?)
    }

    /**
     * Searches for the host in a fixed order: parent fragment, then target fragment, then
     * activity. The activity is used only when neither fragment yields an ActivationCallback, and
     * failing all three throws at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        //first check in fragment management, then on target fragment and if all fails, try to cast as an activity
        if (parentFragment != null) {
            ActivationLogger.logger.info { "Showing inside fragment" }
            activationCallback = parentFragment as? ActivationCallback
        }
        // When targetFragment is non-null, its cast result replaces whatever parentFragment gave.
        if (targetFragment != null){
            ActivationLogger.logger.info { "Showing from targetFragment" }
            activationCallback = targetFragment as? ActivationCallback
        }
        if (activationCallback == null && activity != null) {
            ActivationLogger.logger.info { "Not showing inside fragment or not able to cast parent as MobileAccessActivationCallback" }
            ActivationLogger.logger.info { "Attempting to cast activity" }
            activationCallback = activity as? ActivationCallback
        }

        if (activationCallback == null) {
            throw RuntimeException(context.toString() + " must implement MobileAccessActivationCallback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // setStyle only takes effect when called before the dialog is created, which is why it is
        // called here in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_Dialog_NoTitle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater instead of the inflater parameter. If
        // that is null, onGetLayoutInflater(null) builds one.
        var cloneInContext = layoutInflater
        if (cloneInContext == null) {
            cloneInContext = onGetLayoutInflater(null)
        }
        val view =
            cloneInContext.inflate(R.layout.fragment_mobile_access_activation, container, false)
        // The back button in the title bar is hidden, so the title bar offers no way back, and the
        // title is set to the mobile access text.
        view.findViewById<View>( R.id.title_bar_btn_back )
            .visibility = View.INVISIBLE
        view.findViewById<TextView>( R.id.title_bar_text )
            .setText( getString( R.string.mobile_access ) )
        return view
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog

        // dialog is null when the fragment is shown embedded rather than as a dialog, and then the
        // window is left unchanged.
        if (dialog != null) {
            //fullscreen dialog
            val window = dialog.window
            // Both dimensions use MATCH_PARENT, and the activation colour replaces the default
            // window background.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.color_mobile_access_activation_bg)))
        }
    }

    /**
     * Starts the activation as soon as the view exists: it binds the views, reads the arguments,
     * fetches the shared view model and calls endpointSetup with this fragment as the callback.
     * messageView must be assigned before any status task runs, since ActivationTask writes to it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        messageView = view.findViewById( R.id.tvMessage )

        okButton = view.findViewById( R.id.btnOk)
        okButton?.setOnClickListener( ClickAction( this ))

        progressBar = view.findViewById( R.id.progress )

        // A missing key and an empty value are treated alike, and both throw.
        invitationCode = arguments?.getString(INVITATION_CODE) ?: ""
        if (invitationCode.isEmpty()) {
            throw RuntimeException("$invitationCode is null.")
        }

        // The ?: fallback applies only when arguments is null.
        activationType = arguments?.getInt(ACTIVATION_TYPE) ?: 0
        // Bundle.getInt returns 0 for a missing key. So when arguments exist but lack
        // CARD_VERSION, cardVersion becomes 0 rather than 2, and a true updateAccessResult then
        // reports success instead of starting an endpoint update.
        cardVersion = arguments?.getInt(CARD_VERSION) ?: 2
        // Unlike the reads above, this uses !! and throws when arguments is null.
        acknowledgeBackend = arguments!!.getBoolean(ACKNOWLEDGE_BACKEND_AFTER_ACTIVATED)

        // When the activity is gone, the method stops here: no setup is started and
        // mobileAccessViewModel stays unassigned.
        if ( activity == null ) {
            ActivationLogger.logger.debug( { "Activity is not active anymore. just returning" } )
            return
        }
        mobileAccessViewModel = ViewModelProvider( activity!! )[ MobileAccessViewModel::class.java ]

        ActivationLogger.logger.debug( ActivateAccessLog(this) )
        try {
            // Both branches show the registering message, reset state and call endpointSetup. They
            // differ only in what is logged, and an activationType outside 0 to 2 adds no type
            // log.
            if (MobileAccessManager.requireInstance().endpoint.isEndpointSetupComplete) {
                when (activationType) {
                    0 ->
                        ActivationLogger.logger.debug( TenantEndpointDoneLog )
                    1 ->
                        ActivationLogger.logger.debug( VisitorEndpointDoneLog )
                    2 ->
                        ActivationLogger.logger.debug( WalkInEndpointDoneLog )
                }

                showStatusMessage( this.getString( R.string.registering_device ) )
                // state must be INITIAL_STATE before endpointSetup so that the completion or
                // failure callback is handled as an activation.
                state = INITIAL_STATE
                MobileAccessManager.requireInstance().endpoint.endpointSetup(this@MobileAccessActivationFragment, invitationCode)
            } else {
                ActivationLogger.logger.debug( EndpointSetupCallLog )
                showStatusMessage( this.getString( R.string.registering_device ) )
                state = INITIAL_STATE
                MobileAccessManager.requireInstance().endpoint.endpointSetup(this@MobileAccessActivationFragment, invitationCode)
            }
        } catch (mke: OrigoLorvoTorException) {
            // An exception thrown by the setup call itself reaches the host as a false result
            // carrying its causeMessage.
            ActivationLogger.logger.error( mke, ActivationExceptionLog )
            showErrorMessage(mke.causeMessage)
        }
    }

    /**
     * Progress events are only logged, so the dialog text does not change during a transaction.
     */
    override fun handleLorvoTorTransactionProgress(progressEvent: ProgressEventWrapper?) {
        ActivationLogger.logger.debug(  { ">>>>HID .handleLorvoTorTransactionProgress() $progressEvent" }  )
    }

    /**
     * In INITIAL_STATE this marks the end of endpoint setup: the seosId is shown in the registered
     * message and ACTION_UPDATE_MOBILE_ACCESS_ACTIVATION is posted as the next step. In
     * SEOS_UPDATING the event is only logged, so a finished endpoint update sends nothing to the
     * callback from here.
     */
    override fun handleLorvoTorTransactionCompleted() {
        if (state == INITIAL_STATE) { // activating
            ActivationLogger.logger.debug(  { ">>>>HID .handleLorvoTorTransactionCompleted() SEOS_ACTIVATING" }  )

            // getSeosId yields "0" when the SDK throws, so the message can show 0 in place of an
            // id.
            val seosId = getSeosId()
            showStatusMessage( this.getString( R.string.device_registered, seosId) )
            AppExecutors.getInstance().throttle.execute(app.mobileaccess.activation.MobileAccessTask(this, MobileAccessTask.ACTION_UPDATE_MOBILE_ACCESS_ACTIVATION ))
        } else { // updating endpoint
            ActivationLogger.logger.debug(  { ">>>>HID .handleLorvoTorTransactionCompleted() SEOS_UPDATING" }  )
        }
    }

    /**
     * During activation, an invalid invitation code maps to the localised invalid-code text and
     * every other error passes on its causeMessage; in both cases the host receives a false
     * result. During an endpoint update the failure is only logged and the callback is not told.
     */
    override fun handleLorvoTorTransactionFailed(mke: OrigoLorvoTorException? ) {
        if (state == INITIAL_STATE) { // activating
            ActivationLogger.logger.error(mke,  {">>>>HID .handleLorvoTorTransactionFailed(). Mobile key exception while SEOS_ACTIVATING"}  )
            ActivationLogger.logger.debug(  { ">>>>HID errorCode=" + mke?.errorCode + " causeMessage=" + mke?.causeMessage }  )

            val errorCode = mke!!.errorCode
            if (errorCode == OrigoLorvoTorApiErrorCode.INVALID_INVITATION_CODE ) {
                ActivationLogger.logger.debug(  { ">>>>HID Invalid Invitation Code" }  )
                showErrorMessage( this.getString( R.string.mobile_access_activation_code_invalid ) )
            } else {
                showErrorMessage(mke.causeMessage)
            }
        } else { // updating endpoint
            ActivationLogger.logger.error( mke, { ">>>>HID .handleLorvoTorTransactionFailed(). Mobile key exception while SEOS_UPDATING" }  )
        }
    }

    /**
     * Returns a new list that the caller may keep. An empty list means either that no keys exist
     * yet or that an SDK exception was logged and swallowed, and callers cannot tell these apart.
     */
    fun getLorvoTor(): List<OrigoMobileKey> {
        val LOG = ActivationLogger.logger
        LOG.debug( { ">>>>HID .loadLorvoTorIgnoringException()"}  )

        val keysList = ArrayList<OrigoMobileKey>()
        try {
            val lorvoTor = MobileAccessManager.requireInstance().endpoint.listLorvoTor()
            if (!lorvoTor.isNullOrEmpty()) {
                LOG.debug( { ">>>>HID Keys are in SDK now" }  )
                keysList.addAll(lorvoTor)
            } else {
                LOG.debug( { ">>>>HID Keys are not in SDK yet" }  )
            }
        } catch ( e:Exception ) {
            LOG.error( e, { ">>>>HID Mobile key exception when calling get mobile keys" }  )
        }
        return keysList
    }

    /**
     * Returns the literal "0" instead of throwing when the endpoint info cannot be read. Only
     * OrigoLorvoTorException is caught, so other exceptions propagate.
     */
    fun getSeosId(): String {
        ActivationLogger.logger.debug( { ">>>>HID .getSeosIdIgnoringException()" }  )

        try {
            return MobileAccessManager.requireInstance().endpoint.endpointInfo.seosId
        } catch (mke: OrigoLorvoTorException) {
            ActivationLogger.logger.error(mke,  { ">>>>HID Mobile key exception when attempting to get seosId" } )
        }
        return "0"
    }

    /**
     * Chooses the step after endpoint setup. With acknowledgeBackend, it sends invitationCode,
     * seosId and the configured url to the backend and waits for the reply in InvitationObserver.
     * LiveData.observe must be called on the main thread, so this path has to run there.
     */
    fun updateMobileAccessActivation(invitationCode: String, seosId: String ) {
        if ( acknowledgeBackend ) {
            attemptCount++

            if (attemptCount > 1) {
                showStatusMessage( this.getString( R.string.activating_card, " (${attemptCount})" ) )
            } else {
                showStatusMessage( this.getString( R.string.activating_card, "" ) )
            }

            val url = MobileAccessManager.requireInstance().config.url

            ActivationLogger.logger.debug(  { ">>>>HID .updateMobileAccessActivation() - seosId=$seosId, attemptNo=$attemptCount" }  )

            val result = mobileAccessViewModel.activateLiveData(
                invitationCode,
                seosId,
                url
            )
            // The observer removes itself on its first value, so each attempt handles at most one
            // reply, and each retry adds a fresh observer. Passing this fragment as owner ties the
            // observation to the fragment's lifecycle.
            result.observe(
                this,
                app.mobileaccess.activation.InvitationObserver(
                    result,
                    this@MobileAccessActivationFragment,
                    invitationCode
                )
            )
        } else {
            // A tenant activation without acknowledgement ends here with success. Type 1 goes on
            // through ACTION_UPDATE_ENDPOINT on the io executor. Any value other than 0 to 2 does
            // nothing and leaves the dialog on its last status.
            when (activationType) {
                0 -> {
                    ActivationLogger.logger.debug(  { ">>>>HID .updateMobileAccessActivation() done for TYPE_TENANT. Key should be ready" }  )
                    showSuccessMessage( this.getString( R.string.activation_success ) )
                }
                1 -> {
                    ActivationLogger.logger.debug(  { ">>>>HID TYPE_VISITOR without acknowledging to Backend  calling update endpoint and waiting on network thread. Until key is received. Wait for maximum 5 minutes" }  )
                    AppExecutors.getInstance().ioExecutor.execute(app.mobileaccess.activation.MobileAccessTask(this, MobileAccessTask.ACTION_UPDATE_ENDPOINT))
                }
                2 -> {
                    ActivationLogger.logger.debug(  { ">>>>HID TYPE_VISITOR without acknowledging to Backend  calling update endpoint and waiting on network thread. Until key is received. Wait for maximum 5 minutes" }  )
                    AppExecutors.getInstance().ioExecutor.execute(app.mobileaccess.activation.MobileAccessTask(this, MobileAccessTask.ACTION_UPDATE_ENDPOINT_FOR_VISITOR))
                }
            }

        }
    }

    /**
     * Sets state to SEOS_UPDATING before asking MobileAccessManager to update the endpoint, so the
     * SDK callbacks that follow are treated as an update. If setup is not complete, the host gets
     * a false result with the not-set-up text. Any exception is only logged, and then no result
     * reaches the callback.
     */
    fun updateEndpointSeos(){
        val LOG = ActivationLogger.logger
        LOG.debug(  { ">>>>HID .updateEndPointSeos()" }  )

        try {
            if ( MobileAccessManager.requireInstance().endpoint.isEndpointSetupComplete ) {
                LOG.debug(  { ">>>>HID isEndpointSetupComplete = true. Starting update endpoint" }  )

                state = SEOS_UPDATING
                MobileAccessManager.requireInstance().updateEndpoint(this@MobileAccessActivationFragment)
            } else {
                LOG.debug(  { ">>>>HID Seos end point setup don't complete. showing error ${this.getString( R.string.mobile_endpoint_not_setup )}" }  )
                showErrorMessage( this.getString( R.string.mobile_endpoint_not_setup ) )
            }
        } catch (mke: Exception) {
            LOG.error( mke, { ">>>>HID Mobile key exception when calling updateEndPointSeos()" } )
        }
    }

    /**
     * None of the three show methods touches the views or the callback directly. Each posts an
     * ActivationTask to the throttle executor, which does the work when it runs: errors and
     * successes end at the callback, and status text goes to messageView.
     */
    fun showErrorMessage(text: String) {
        AppExecutors.getInstance().throttle.execute(app.mobileaccess.activation.ActivationTask(this, text, ActivationTask.ACTION_SHOW_ERROR))
    }

    fun showStatusMessage(text: String) {
        AppExecutors.getInstance().throttle.execute(app.mobileaccess.activation.ActivationTask(this, text, ActivationTask.ACTION_SHOW_STATUS))
    }

    fun showSuccessMessage(text: String) {
        AppExecutors.getInstance().throttle.execute(app.mobileaccess.activation.ActivationTask(this, text, ActivationTask.ACTION_SHOW_SUCCESS))
    }

    //Observers
    private class InvitationObserver(
        private val liveData: MutableLiveData<JsonObject>,
        private val activationFragment: MobileAccessActivationFragment,
        private val invitationCode: String
    ) : Observer<JsonObject> {

        /**
         * Handles one backend reply. In INITIAL_STATE it reads updateAccessResult: true with
         * cardVersion 2 starts an endpoint update, true with any other version, for example 1,
         * ends in success, and false reloads the keys. In any other state it reads
         * updateEndpointResult instead. Gson's get returns null for a missing key, so the reply
         * must contain the key being read.
         */
        override fun onChanged(jsonObject: JsonObject) {
            // Removing the observer first means that a later value posted to the same LiveData is
            // not handled a second time.
            liveData.removeObserver(this)
            ActivationLogger.logger.debug( { ">>>>HID .InvitationObserver jsonObject =  $jsonObject"+ " activationFragment state is: ${activationFragment.state}" }  )

            if (activationFragment.state == INITIAL_STATE) { // activating
                if (jsonObject!!.get("updateAccessResult").asBoolean) {
                    ActivationLogger.logger.debug(  { ">>>>HID InvitationObserver updateAccessResult = true" }  )

                    ActivationLogger.logger.debug(  { ">>>>HID InvitationObserver activationFragment.cardVersion = ${activationFragment.cardVersion}" }  )

                    if (activationFragment.cardVersion == 2) {
                        ActivationLogger.logger.debug(  { ">>>>HID InvitationObserver start updateEndpoint" }  )
                        AppExecutors.getInstance().ioExecutor.execute(MobileAccessTask(activationFragment, MobileAccessTask.ACTION_UPDATE_ENDPOINT ))
                    } else {
                        ActivationLogger.logger.debug(  { ">>>>HID TYPE_TENANT successfully acknowledge to Backend. Key should be ready" }  )
                        activationFragment.showSuccessMessage( activationFragment.getString( R.string.activation_success) )
                    }
                } else {
                    ActivationLogger.logger.debug(  { ">>>>HID InvitationObserver updateAccessResult = false" }  )
                    // A false acknowledgement goes back through LOAD_MOBILE_KEY. When keys are
                    // present, that step re-runs ACTION_UPDATE_MOBILE_ACCESS_ACTIVATION and
                    // attemptCount grows. When none are present, the no-mobile-id error ends it.
                    AppExecutors.getInstance().ioExecutor.execute(MobileAccessTask(activationFragment, MobileAccessTask.LOAD_MOBILE_KEY ))
                }
            } else { // updating endpoint
                // A true update result reloads the keys. That step shows the registered message
                // again and posts another ACTION_UPDATE_MOBILE_ACCESS_ACTIVATION.
                if (jsonObject!!.get("updateEndpointResult").asBoolean) {
                    ActivationLogger.logger.debug(  { ">>>>HID InvitationObserver updateEndpointResult = true" }  )
                    ActivationLogger.logger.debug(  { ">>>>HID InvitationObserver start loadLorvoTor" }  )
                    AppExecutors.getInstance().ioExecutor.execute(
                        MobileAccessTask(
                            activationFragment,
                            MobileAccessTask.LOAD_MOBILE_KEY
                        )
                    )
                } else {
                    ActivationLogger.logger.debug(  { ">>>>HID InvitationObserver updateEndpointResult = false" }  )

                    activationFragment.showErrorMessage( activationFragment.getString( R.string.update_endpoint_failed ) )
                    //set state back to initial_state
                    activationFragment.state = INITIAL_STATE
                    activationFragment.attemptCount = 0
                }
            }
        }
    }


    /**
     * Each instance performs one step, chosen by its action constant, and is posted to an
     * AppExecutors executor. Steps chain by posting new instances to the io or throttle executor.
     * actionType is a plain int, so a value matching no branch does nothing.
     */
    private class MobileAccessTask : Runnable {
        private val activationFragment: MobileAccessActivationFragment
        private val actionType: Int

        constructor( activationFragment: MobileAccessActivationFragment, @ActionType actionType: Int) {
            this.activationFragment = activationFragment
            this.actionType = actionType
        }

        override fun run() {
            when (actionType) {

                GET_SEOS_ID ->  //get seos id
                    ActivationLogger.logger.debug(  { ">>>>HID start getSeos thread " }  )

                // Reached from ACTION_UPDATE_ENDPOINT. It runs updateEndpointSeos on the executor
                // that runs this task.
                UPDATE_SEOS_ENDPOINT -> {
                    ActivationLogger.logger.debug(  { ">>>>HID start updateSeos thread " }  )
                    activationFragment.updateEndpointSeos()
                }

                // Reloads the keys from the SDK. An empty list, including one caused by a
                // swallowed SDK exception, ends the activation with the no-mobile-id error.
                // Otherwise the first key is used only for logging, the registered message is
                // shown with the current seosId, and the acknowledgement runs again.
                LOAD_MOBILE_KEY -> {
                    ActivationLogger.logger.debug(  { ">>>>HID start loadMobileKey thread " }  )
                    val mobileKey: OrigoMobileKey?
                    val keysList: List<OrigoMobileKey?>? = ArrayList(activationFragment.getLorvoTor())
                    if (keysList.isNullOrEmpty()) {
                        ActivationLogger.logger.debug(  { ">>>>HID Keys are not in SDK yet" }  )
                        activationFragment.showErrorMessage(activationFragment.getString(R.string.no_mobile_id_issued))
                    } else {
                        mobileKey = keysList[0]
                        ActivationLogger.logger.debug(  { ">>>>HID newCard key is valid key = $mobileKey" }  )
                        val seosId = activationFragment.getSeosId()
                        activationFragment.showStatusMessage(
                            activationFragment.getString(
                                R.string.device_registered,
                                seosId
                            )
                        )
                        // On the main thread, where updateMobileAccessActivation observes its LiveData.
                        AppExecutors.getInstance().throttle.execute(
                            MobileAccessTask(
                                activationFragment,
                                ACTION_UPDATE_MOBILE_ACCESS_ACTIVATION
                            )
                        )
                    }
                }

                // The step after endpoint setup, or after keys are found. It reads the seosId when
                // the task runs and passes it with the saved invitationCode to
                // updateMobileAccessActivation.
                ACTION_UPDATE_MOBILE_ACCESS_ACTIVATION ->  {
                    val seosId = activationFragment.getSeosId()
                    ActivationLogger.logger.debug(  { ">>>>HID start updateMobileAccessActivation thread \n Seos id = $seosId, acknowledgeBackend = ${activationFragment.acknowledgeBackend}" }  )
                    activationFragment.updateMobileAccessActivation(activationFragment.invitationCode, seosId)
                }

                // Does no endpoint work itself. It reposts UPDATE_SEOS_ENDPOINT to the throttle
                // executor, so updateEndpointSeos runs there rather than on the io executor.
                ACTION_UPDATE_ENDPOINT -> {
                    ActivationLogger.logger.debug(  { ">>>>HID .UPDATE_ENDPOINT_SEOS after waiting activationFragment state is: ${activationFragment.state}" }  )
                    AppExecutors.getInstance().throttle.execute(MobileAccessTask(activationFragment, UPDATE_SEOS_ENDPOINT ))
                }
                ACTION_UPDATE_ENDPOINT_FOR_VISITOR -> {
                    ActivationLogger.logger.debug(  { ">>>>HID .UPDATE_ENDPOINT_SEOS after waiting activationFragment state is: ${activationFragment.state}" }  )
                }
            }
        }

        /**
         * The six values 0 to 5 are distinct. ActivationTask has its own constants that reuse 0 to
         * 2, and each class reads only its own actionType.
         */
        companion object {
            const val GET_SEOS_ID = 1
            const val UPDATE_SEOS_ENDPOINT = 2
            const val LOAD_MOBILE_KEY = 5
            const val ACTION_UPDATE_MOBILE_ACCESS_ACTIVATION = 0
            const val ACTION_UPDATE_ENDPOINT = 3
            const val ACTION_UPDATE_ENDPOINT_FOR_VISITOR = 4
        }

        /**
         * A source-only IntDef lets lint check that the constructor's actionType is one of the six
         * constants; nothing is kept at runtime.
         */
        @Target(AnnotationTarget.VALUE_PARAMETER)
        @kotlin.annotation.Retention(
            AnnotationRetention.SOURCE
        )
        @IntDef(
            GET_SEOS_ID,
            UPDATE_SEOS_ENDPOINT,
            LOAD_MOBILE_KEY,
            ACTION_UPDATE_MOBILE_ACCESS_ACTIVATION,
            ACTION_UPDATE_ENDPOINT,
            ACTION_UPDATE_ENDPOINT_FOR_VISITOR
        )
        annotation class ActionType
    }

    /**
     * Carries one message for display. Status text goes into messageView, while error and success
     * end the flow by calling the callback with false or true.
     */
    private class ActivationTask internal constructor(
        private val activationFragment: MobileAccessActivationFragment,
        private val text: String,
        private val actionType: Int
    ) : Runnable {
        override fun run() {
            when (actionType) {
                ACTION_SHOW_ERROR -> {
                    ActivationLogger.logger.debug(  { ">>>>HID ActivationTask ACTION_SHOW_ERROR: Error text = $text" }  )
                    // With ?., the report is dropped when activationCallback is null.
                    activationFragment.activationCallback?.onActivationResult(false, text )
                }

                ACTION_SHOW_STATUS -> {
                    ActivationLogger.logger.debug(  { ">>>>HID ActivationTask ACTION_SHOW_STATUS: $text" }  )
                    // messageView is lateinit, so a status task must not run before onViewCreated
                    // has bound it.
                    activationFragment.messageView.setText(text)
                }

                ACTION_SHOW_SUCCESS -> {
                    ActivationLogger.logger.debug(  { ">>>>HID ActivationTask ACTION_SHOW_SUCCESS: $text" }  )
                    activationFragment.activationCallback?.onActivationResult(true, text )
                }
            }
        }

        companion object {
            const val ACTION_SHOW_ERROR = 0
            const val ACTION_SHOW_STATUS = 1
            const val ACTION_SHOW_SUCCESS = 2
        }

        @Target(AnnotationTarget.VALUE_PARAMETER)
        @kotlin.annotation.Retention(
            AnnotationRetention.SOURCE
        )
        /**
         * The same lint-only check, applied to the three display actions.
         */
        @IntDef(ACTION_SHOW_ERROR, ACTION_SHOW_STATUS, ACTION_SHOW_SUCCESS)
        annotation class ActionType
    }

    companion object {

        /**
         * Argument keys read in onViewCreated. INVITATION_CODE is required, and the other three
         * fall back to defaults when absent.
         */
        const val INVITATION_CODE = "MobileAccessActivationFragment.INVITATION_CODE"
        const val ACTIVATION_TYPE = "MobileAccessActivationFragment.ACTIVATION_TYPE"
        const val CARD_VERSION = "MobileAccessActivationFragment.CARD_VERSION"
        const val ACKNOWLEDGE_BACKEND_AFTER_ACTIVATED = "MobileAccessActivationFragment.ACKNOWLEDGE_BACKEND_AFTER_ACTIVATED"

        @JvmField val INITIAL_STATE: Int = 0
        private val SEOS_UPDATING = 1
    }
}
