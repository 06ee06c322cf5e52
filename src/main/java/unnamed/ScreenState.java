package unnamed;

import com.nd.diandong.AdView;

/**
 * The orientation an ad view last saw, and when it was recorded.
 */
public class ScreenState {
	public long timestamp;
	public int orientation;

	/**
	 * The view is not read, so both fields stay zero until they are assigned.
	 */
	public ScreenState(AdView view) {
	}
}
