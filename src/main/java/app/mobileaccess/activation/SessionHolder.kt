package app.mobileaccess.activation

/**
 * SessionHolder
 *
 * Holds the current and the pending activation request.
 */
class SessionHolder constructor(var request: ActivationRequest) {
    /**
     * Process-wide state; MainActivity.onStart creates the instance from the pending request.
     */
    companion object {
        var pendingRequest: ActivationRequest? = null
        var instance: SessionHolder? = null
    }

    init {
        sessionLogger.debug(InitCallLog)
    }
}
