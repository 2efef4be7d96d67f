package listener;

import settings.DataChangeListener;

/**
 * The video mode list's listener under the name the alarm settings screen uses for it.
 */
public interface DataListener extends DataChangeListener {
}
