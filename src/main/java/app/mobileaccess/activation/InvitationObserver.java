/*
 * Handles the first non-null Resource that an invitation request's LiveData emits, and stops
 * observing before acting on it. On success it picks a message or a follow-up task from the
 * fragment's activationType. On error it queues an ActivationTask on the IO executor while the
 * fragment's attemptCount is below 3, and shows an error message after that.
 */
package app.mobileaccess.activation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalletia.habitapsmartoffice.viewmodel.Status;

import executors.AppExecutors;
import result.Resource;

public final class InvitationObserver
    implements Observer {

  public final LiveData liveData;
  public final MobileAccessActivationFragment owner;
  public final String invitationCode;

  public InvitationObserver(LiveData liveData, MobileAccessActivationFragment owner, String invitationCode) {
    this.liveData = liveData;
    this.owner = owner;
    this.invitationCode = invitationCode;
  }

  @Override
  public final void onChanged(Object obj) {
    Resource resource = (Resource) obj;

    // A null value is ignored and the observer stays registered until a real result arrives.
    if (resource == null) {
      return;
    }

    // Observers are removed before the result is handled, so a later emission cannot run this code
    // again.
    liveData.removeObservers(owner);
    if (resource.getStatus() == Status.SUCCESS) {
      // Type 0 shows activation success. Type 1 refreshes the endpoint and shows the visitor-ready
      // message. Type 2 queues task 6 to wait for a key. Any other type does nothing.
      int type = owner.activationType;
      if (type != 0) {
        if (type != 1) {
          if (type == 2) {
            ActivationLogger.logger.debug(LogWalkInActivationDone.INSTANCE);
            AppExecutors.getInstance().ioExecutor.execute(new MobileAccessTask(owner, 6));
          }
        } else {
          ActivationLogger.logger.debug(LogVisitorActivationDone.INSTANCE);
          owner.updateEndpointSeos();
          owner.showSuccessMessage(owner.getString(R.string.mobile_access_visitor_endpoint_ready));
        }
      } else {
        ActivationLogger.logger.debug(TenantActivationDoneLog.INSTANCE);
        owner.showSuccessMessage(owner.getString(R.string.activation_success));
      }
    } else if (resource.getStatus() == Status.ERROR) {
      if (owner.attemptCount < 3) {
        ActivationLogger.logger.debug(LogServerUpdateFailed.INSTANCE);
        AppExecutors.getInstance().ioExecutor.execute(new ActivationTask(owner, invitationCode, 3));
        return;
      }
      owner.showErrorMessage(owner.getString(R.string.error_acknowledge_to_backend));
    }
  }
}
