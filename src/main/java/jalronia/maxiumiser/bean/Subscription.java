/*
 * Parses a JSON object into a fixed subscription record made of a mismatch flag, active and trial
 * flags, and a start and end date. Any missing key falls back to a default: not mismatched,
 * active, on trial, starting now and ending seven days later.
 */
package jalronia.maxiumiser.bean;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Subscription {
	private final boolean mismatch;

	private final boolean isActive;
	private final boolean isTrial;
	private final Date start;
	private final Date end;

	public Subscription(JSONObject jsonObject) {
		mismatch = jsonObject.optBoolean("mismatch", false);
		isActive = jsonObject.optBoolean("isActive", true);
		isTrial = jsonObject.optBoolean("isTrial", true);

		start = new Date(jsonObject.optLong("start", System.currentTimeMillis()));
		Calendar calendar = Calendar.getInstance();
		// The default end is seven days after construction, and Calendar.add rolls into the next
		// month, so a record built on 28 April ends on 5 May.
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		end = new Date(jsonObject.optLong("end", calendar.getTimeInMillis()));
	}

	public boolean getIsMismatch() {
		return mismatch;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public boolean getIsTrial() {
		return isTrial;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}

	/**
	 * Each field gets its own line, indented by a tab and led by a newline, so the text can follow
	 * a label.
	 */
	@Override
	public String toString() {
		return(
				"\n\tmismatch: " + mismatch +
				"\n\tisActive: " + isActive +
				"\n\tisTrial: " + isTrial +
				"\n\tstart: " + start +
				"\n\tend: " + end
				);
	}

}
