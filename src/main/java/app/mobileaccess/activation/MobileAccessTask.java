/*
 * Holds the steps of the mobile access activation flow, chosen by taskId and chained because each
 * step queues the next one. Step 0 notifies the backend for visitor (1) and walk-in (2) types, or
 * queues step 1 for tenants (0). Steps 1, 3, 4 and 6 poll in 5000 ms rounds until getLorvoTor
 * returns a non-empty list or the 300000 ms budget runs out, then steps 1, 3 and 4 queue steps 2,
 * 5 and 7. Step 2 notifies the backend, steps 5 and 7 show the visitor-ready message, and step 6
 * reports whether a key was issued.
 */
package app.mobileaccess.activation;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

import executors.AppExecutors;

public final class MobileAccessTask implements Runnable {
  /**
   * Values 0 through 6 have their own cases, and every other value falls to the default branch.
   */
  public final int taskId;
  public final MobileAccessActivationFragment owner;

  public MobileAccessTask(MobileAccessActivationFragment fragment, int taskId) {
    this.taskId = taskId;
    this.owner = fragment;
  }

  @Override
  public final void run() {
    // Only case 3 uses this variable.
    MobileAccessActivationFragment target;
    long waitedMillis = 0L;
    // 300000 divided by 5000 gives at most 60 rounds, about five minutes of sleeping if the
    // fragment stays at least CREATED the whole time.
    long timeout = 300000;
    long step = 5000;

    switch (taskId) {
      case 0: {
        MobileAccessActivationFragment owner = this.owner;
        ActivationLogger.logger.debug(UpdateEndpointLog.INSTANCE);
        ActivationLogger.logger.debug(new InvitationCodeLog(owner));
        // Types 1 and 2 make the same notify call and differ only in the log entry. Type 0 first
        // waits for a key in step 1, and any other type ends here.
        int type = owner.activationType;
        if (type != 0) {
          if (type != 1) {
            if (type != 2) {
              return;
            }
            ActivationLogger.logger.debug(WalkInBackendNotifyLog.INSTANCE);
            String seosId = owner.getSeosId();
            String invitationCode = owner.invitationCode;
            owner.updateMobileAccessActivation(invitationCode, seosId);
            return;
          }
          ActivationLogger.logger.debug(VisitorBackendNotifyLog.INSTANCE);
          String seosId = owner.getSeosId();
          String invitationCode = owner.invitationCode;
          owner.updateMobileAccessActivation(invitationCode, seosId);
          return;
        } else {

          ActivationLogger.logger.debug(TenantWaitLog.INSTANCE);
          AppExecutors.getInstance().ioExecutor.execute(new MobileAccessTask(owner, 1));
          return;
        }
      }
      case 1: {
        MobileAccessActivationFragment fragment = this.owner;
        // waitedMillis grows before the lifecycle check, so rounds skipped below CREATED use up the
        // budget without sleeping. A fragment that never reaches CREATED ends the loop almost at
        // once.
        while (waitedMillis < timeout) {
          waitedMillis = waitedMillis + step;
          if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            continue;
          }

          // Each round refreshes the endpoint and repeats the waiting message before sleeping, so
          // the screen updates about every 5000 ms.
          fragment.updateEndpointSeos();
          fragment.showStatusMessage(fragment.getString(R.string.waiting_for_mobile_key));
          try {
            Thread.sleep(step);
          } catch (InterruptedException e) {
            // An interrupt is only logged: the round still counts and the loop goes on.
            ActivationLogger.logger.error(e, LogSleepInterrupted.INSTANCE);
          }

          // The loop leaves early once any key exists. The cast fails with ClassCastException
          // unless getLorvoTor returns an ArrayList.
          if (!((ArrayList) fragment.getLorvoTor()).isEmpty()) {
            break;
          }
        }

        // Step 2 is queued whether or not a key arrived, so the backend is notified even after a
        // timeout.
        AppExecutors.getInstance().throttle.execute(new MobileAccessTask(fragment, 2));
        return;
      }
      case 2: {
        MobileAccessActivationFragment fragment = this.owner;
        String seosId = fragment.getSeosId();
        String invitationCode = fragment.invitationCode;
        fragment.updateMobileAccessActivation(invitationCode, seosId);
        return;
      }
      // Polls the same way as step 1, but ends by queuing step 5 instead of notifying the backend.
      case 3: {
          target = this.owner;

          while (waitedMillis < timeout) {
            waitedMillis = waitedMillis + step;
            boolean atLeastCreated = target.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
            if (!atLeastCreated) {
              continue;
            }
            target.updateEndpointSeos();
            target.showStatusMessage(target.getString(R.string.waiting_for_mobile_key));

            try {
              Thread.sleep(step);
            }
            catch (InterruptedException e) {
              ActivationLogger.logger.error(e, LogSleepInterrupted.INSTANCE);
            }

            if (!((ArrayList) target.getLorvoTor()).isEmpty()) {
              break;
            }
          }

          AppExecutors.getInstance().throttle.execute(new MobileAccessTask(target, 5));
          return;
        }
      // Polls the same way again and ends by queuing step 7, which the default branch handles.
      case 4: {
        MobileAccessActivationFragment fragment = this.owner;

        while (waitedMillis < timeout) {
          waitedMillis = waitedMillis + step;
          if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            continue;
          }

          fragment.updateEndpointSeos();
          fragment.showStatusMessage(fragment.getString(R.string.waiting_for_mobile_key));
          try {
            Thread.sleep(step);
          } catch (InterruptedException e) {
            ActivationLogger.logger.error(e, LogSleepInterrupted.INSTANCE);
          }

          if (!((ArrayList) fragment.getLorvoTor()).isEmpty()) {
            break;
          }
        }

        AppExecutors.getInstance().throttle.execute(new MobileAccessTask(fragment, 7));
        return;
      }
      case 5: {
        MobileAccessActivationFragment owner = this.owner;
        owner.updateEndpointSeos();
        owner.showSuccessMessage(owner.getString(R.string.mobile_access_visitor_endpoint_ready));
        return;
      }
      // InvitationObserver queues this step after a walk-in success. It polls, then reads the key
      // list again to choose the message.
      case 6: {
        MobileAccessActivationFragment fragment = this.owner;
        while (waitedMillis < timeout) {
          waitedMillis = waitedMillis + step;
          if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            continue;
          }

          fragment.updateEndpointSeos();
          fragment.showStatusMessage(fragment.getString(R.string.waiting_for_mobile_key));
          try {
            Thread.sleep(5000);
          } catch (InterruptedException e) {
            ActivationLogger.logger.error(e, LogSleepInterrupted.INSTANCE);
          }

          if (!((ArrayList) fragment.getLorvoTor()).isEmpty()) {
            break;
          }
        }

        // The list is read again here, so a key that appears just after the last round still
        // counts as success.
        if (!((ArrayList) fragment.getLorvoTor()).isEmpty()) {

            try {
            fragment.showSuccessMessage(fragment.getString(R.string.activation_success));
          }
            catch (IllegalStateException exception) {
            ActivationLogger.logger.error(exception, LogResultUnavailable.INSTANCE);
            fragment.showSuccessMessage("Your Mobile Access Card has been activated.\n\nPlease ensure phone's Bluetooth or NFC are turned on. For optimum performance please also ensure that there is internet connection.");
            return;
            }
        } else {

          try {
          fragment.showErrorMessage(fragment.getString(R.string.no_mobile_id_issued));
        } catch (IllegalStateException exception) {
          ActivationLogger.logger.error(exception, LogResultUnavailable.INSTANCE);
          fragment.showErrorMessage("No mobile Id. Please try to refresh manually on mobile access page.");
        }
        }
        return;
      }
      // Taken by step 7 and any unlisted taskId. It behaves the same as step 5.
      default: {
        MobileAccessActivationFragment fragment = this.owner;

        fragment.updateEndpointSeos();
        fragment.showSuccessMessage(fragment.getString(R.string.mobile_access_visitor_endpoint_ready));
        return;
      }
    }
  }
}
