/*
 * An empty ViewModel with no fields or methods of its own.
 */
package com.evranix.supercharging.ui.notifications;

import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {
}
