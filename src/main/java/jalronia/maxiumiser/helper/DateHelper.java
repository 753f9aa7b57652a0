/*
 * Date utilities built on the system clock. Two methods turn the current user's stored slider
 * indexes into cutoff timestamps, two express how far a timestamp is from now, and two return the
 * current month or year as text.
 */
package jalronia.maxiumiser.helper;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;

public class DateHelper {

	public static Timestamp getAuthorEvaluationTimestamp() {
		Calendar calendar = Calendar.getInstance();
		// The user setting is an index into the table, so index 2 gives 3 days and a cutoff three
		// days before now.
		int numDays = DataHelper.NUM_FOLLOWERS_EVALUATE_AUTHORS_AFTER_DAYS[MaxiumiserDesktopApplication.user.getNumEvaluateAuthorsAfterDays()].value();
		calendar.add(Calendar.DATE, -numDays);

		return(new Timestamp(calendar.getTimeInMillis()));
	}

	public static Timestamp getStoryEvaluationTimestamp() {
		Calendar calendar = Calendar.getInstance();
		int numHours = DataHelper.IGNORE_STORY_OLDER_THAN[MaxiumiserDesktopApplication.user.getNumIgnoreStoriesOlderThan()].value();
		calendar.add(Calendar.HOUR, -numHours);

		return(new Timestamp(calendar.getTimeInMillis()));
	}

	public static int getDaysDifference(Timestamp start) {
		// Math.abs makes past and future timestamps count alike; convert truncates, so 47 hours
		// gives 1 day.
		long diffInMillies = Math.abs(start.getTime() - System.currentTimeMillis());
		long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
		return((int)diff);
	}

	public static String getDateDifference(Timestamp start) {
		long diffInMillis = Math.abs(start.getTime() - System.currentTimeMillis());

		// check the minutes
		long diff = TimeUnit.MINUTES.convert(diffInMillis, TimeUnit.MILLISECONDS);
		if(diff < 60) {
			// round down to a multiple of 5 minutes
			int round = (int)(5.0d *(Math.floor(Math.abs(diff/5))));
			if(round == 0) {
				return("Just now");
			} else {
				return("About " + round + " minutes ago");
			} 
		}

		// check the hours
		diff = diff / 60;
		if(diff < 24) {
			if(diff == 1) {
				return("About an hour ago");
			} else {
				return("About " + diff + " hours ago");
			}
		}

		// check days
		diff = diff / 24;
		if(diff < 7) {
			if(diff == 1) {
				return("About a day ago");
			} else {
				return("About " + diff + " days ago");
			}
		}

		// check weeks
		diff = diff / 7;
		if(diff <= 4) {
			if(diff == 1) {
				return("About a week ago");
			} else {
				return("About " + diff + " weeks ago");
			} 
		}

		// check months
		diff = diff / 4;

		if(diff <= 12) {
			if(diff == 1) {
				return("About a month ago");
			} else {
				return("About " + diff + " months ago");
			} 
		} 

		return("Quite a while ago.");
	}

	public static String getCurrentMonth() {
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, without zero padding.
		return("" + (Calendar.getInstance().get(Calendar.MONTH) + 1));
	}

	public static String getCurrentYear() {
		return("" + Calendar.getInstance().get(Calendar.YEAR));
	}
}
