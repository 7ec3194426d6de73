/*
 * Fills a month calendar grid for a diary. The constructors record today's day and weekday, then
 * buildCells turns a 1-based month and a year into a list of encoded strings, one per grid cell,
 * padded with greyed days of the neighbouring months so the list forms whole weeks. getView
 * decodes each string, shows the day number, tags the view with a parsed date and colours it by
 * cell type, then recolours days whose tag matches an entry in noteDates or selectedDate. Tapping
 * a day stores its tag in selectedDate and starts AddNoteActivity with that date as an extra.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.photokala.mysecretdiaryappfree.R;
import com.zalnerix.AddNoteActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    
    private static String monthLabel = "";
    private TextView dayText; 
    private static String currentMonth = null;
    /**
     * Date strings compared with the text of each cell's tag in getView; an element equal to a tag
     * marks that day as having a note.
     */
    private List<String> noteDates;
    private int todayDate;
    private int todayWeekday;
    private final String[] weekdayLetters = { "S", "M", "T", "W", "T", "F", "S" };
    private final String[] monthNames = { "January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December" };

    /**
     * Indexed by zero-based month, as Calendar numbers them; February's 28 is raised to 29 in
     * buildCells for leap years.
     */
    private final int[] daysPerMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    private final int month;
    private final int year; 
    private int daysInMonth;
    /**
     * Encoded cells in grid order, starting from the Sunday column of the first week; its size is
     * the adapter's count.
     */
    private final List<String> cells; 
    private TextView eventsText;
    @SuppressWarnings("rawtypes")
	private final HashMap eventCounts;
    /**
     * Tag text of the last tapped day, or null before any tap; getView reads it to change how
     * today and the selected day look.
     */
    public String selectedDate= null;
    private LayoutInflater inflater;
    private int position;
    /**
     * Static, so one context is shared by every instance and by the click listener.
     */
    private static Context context;

   
    @Override
    public Object getItem(int position) {
       
        return this.getCell(position);
    }
    
    /**
     * Sets the static context first, since the inflater lookup just below, the other constructor
     * and the click listener all read it; month is 1-based, as buildCells expects.
     */
    @SuppressWarnings("unchecked")
	public CalendarAdapter(Context context, int month, int year, List<String> noteDates) {
		this.context = context;
    	this.noteDates = noteDates;
    	inflater=(LayoutInflater)CalendarAdapter.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cells = new ArrayList<String>();
        this.month = month; 
        this.year = year; 

        Calendar today = Calendar.getInstance();
        // Taken from today's month, not from the month argument.
        monthLabel = monthNames[today.get(Calendar.MONTH)];
        
        this.setToday(today.get(Calendar.DATE)); 
        this.setWeekday(today.get(Calendar.DAY_OF_WEEK)); 
        buildCells(month, year); 
        
        eventCounts = loadEventCounts(year, month); 
      
    }
    
    
    /**
     * Reads the static context left by the four-argument constructor, so an instance built with
     * that constructor must exist before this one is used.
     */
    @SuppressWarnings("unchecked")
	public CalendarAdapter(int month, int year, List<String> noteDates) {
    	this.noteDates = noteDates;
        cells = new ArrayList<String>();
        this.month = month; 
        this.year = year; 
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Calendar today = Calendar.getInstance();
        
        this.setToday(today.get(Calendar.DATE)); 
        this.setWeekday(today.get(Calendar.DAY_OF_WEEK)); 
        buildCells(this.month, this.year); 
        
        eventCounts = loadEventCounts(this.year, this.month); 
    }
    
    @Override
    public int getCount() {
        return cells.size();
    }
   
    private String monthName(int m) {
        return this.monthNames[m];
    }

   
    private int daysInMonth(int m) {
        return daysPerMonth[m];
    }

   
    public String getCell(int n) {
        return cells.get(n);
    }

    

    // month is 1-based; each cell is "day-COLOR-monthName-year"
    private void buildCells(int month, int year) {
    	
        // Converts to Calendar's zero-based month, which indexes monthNames and daysPerMonth and
        // is what GregorianCalendar takes.
        month = month - 1;

        currentMonth = monthName(month);
        
        daysInMonth = daysInMonth(month);
        
        
       
        // The 1st of the shown month; its weekday decides how many leading cells come from the
        // previous month.
        GregorianCalendar cal = new GregorianCalendar(year, month, 1);

        
        int nextYear = 0;
        int prevMonth = 0;
        int prevYear = 0;
        // Stays January for December, so the trailing cells are labelled January of nextYear.
        int nextMonth = Calendar.JANUARY;
        int leadNum = 0;

        // Picks the previous and next month and their years. leadNum is the previous month's
        // length and is used to number the leading cells backwards from its end; for January the
        // previous month is December of year - 1.
        if (month == Calendar.DECEMBER) {
            prevMonth = month - 1;
            leadNum = daysInMonth(prevMonth);
            nextYear = year + 1;
            prevYear = year;
        }

        else if (month == Calendar.JANUARY) {
            prevMonth = Calendar.DECEMBER;
            leadNum = daysInMonth(prevMonth);
            nextMonth = Calendar.FEBRUARY;
            prevYear = year - 1;
            nextYear = year;
        }
        else  {
            prevMonth = month - 1;
            leadNum = daysInMonth(prevMonth);
            nextMonth = month + 1;
            nextYear = year;
            prevYear = year;
        } 
        // A leap-year February before March has 29 days, so March's leading cells end at 29
        // instead of 28.
        if (prevMonth == Calendar.FEBRUARY && cal.isLeapYear(prevYear))
            leadNum++;

        
        // Zero-based weekday of the 1st, with Sunday as 0, which equals the number of leading
        // cells: a 1st on Wednesday has DAY_OF_WEEK 4, so 3 leading cells.
        int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        daysInMonth = daysInMonth(month);

        
        if (cal.isLeapYear(cal.get(Calendar.YEAR)))
            if (month == Calendar.FEBRUARY)
                ++daysInMonth;

        
        
       
        // Numbers the leading cells so they end on the previous month's last day: with leadNum 30
        // and 3 leading cells, i = 0..2 gives 28, 29, 30.
        for (int i = 0; i < currentWeekDay; i++) {
            cells.add(String.valueOf(i + 1 + (leadNum - currentWeekDay)) + "-GREY-" + monthName(prevMonth) + "-" + prevYear);
        }

        
        // Only the day equal to today's date, in the current month and year, is labelled BLUE;
        // every other day of the month is WHITE.
        for (int j = 1; j <= daysInMonth; j++) {
            if (j == getToday() && month == Calendar.getInstance().get(Calendar.MONTH) && year == Calendar.getInstance().get(Calendar.YEAR))
                cells.add(String.valueOf(j) + "-BLUE-" + monthName(month) + "-" + year);
            else
                cells.add(String.valueOf(j) + "-WHITE-" + monthName(month) + "-" + year);
        }

        
        // The bound is re-evaluated as cells grows, so the remainder rises in step with k and the
        // loop stops when the size reaches a multiple of 7: 34 cells get one extra, 33 get two,
        // and a full last week gets none.
        for (int k = 0; k < (cells.size() % 7) ; k++) {
            cells.add(String.valueOf(k + 1) + "-GREY-" + monthName(nextMonth) + "-" + nextYear);
        }

        
    }  

    
    @SuppressWarnings("unchecked")
    private HashMap loadEventCounts(int year, int month) {
        HashMap eventCounts = new HashMap();
        return eventCounts;
    }

 
    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unused")
	@SuppressLint("ViewHolder")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       
        
        
    	this.position = position;
        // Reuses a recycled cell view when one is given; only a null convertView inflates
        // day_gridcell.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.day_gridcell, parent,false);
        }
        

      

        
        dayText = (TextView) convertView.findViewById(R.id.calendar_day_gridcell_cal);
        eventsText=(TextView)convertView.findViewById(R.id.num_events_per_day_cal);
        // A new listener on each bind; the tap handler reads the date from the view's tag, not
        // from the position.
        dayText.setOnClickListener(new DayClickListener(this.position));

        // Index 0 is the day, 1 the colour label, 2 the month name and 3 the year; no part
        // contains '-', so there are always four parts.
        String[] day_cell = cells.get(position).split("-"); 
       
        String theday = day_cell[0]; 
        String themonth = day_cell[2]; 
        String theyear = day_cell[3];
        
        
        
        // Clears what a recycled view may still show, since the later steps set values only in
        // some cases.
        eventsText.setText("");
        dayText.setBackground(null);
        if ((!eventCounts.isEmpty()) &&  (eventCounts != null)) {
            if (eventCounts.containsKey(theday)) {
            	eventsText = (TextView) convertView.findViewById(R.id.num_events_per_day_cal);
            	eventsText.setText(((Integer) eventCounts.get(theday)).toString());
               
            }
        }

       
        dayText.setText(theday); 
        // The tag is what gets compared with noteDates and selectedDate and what the click
        // listener sends on; it is built from day, month name and year through
        // DiaryUtils.parseDateString.
        dayText.setTag(DiaryUtils.parseDateString(theday+"-"+themonth+"-"+theyear)); 

        
        if (day_cell[1].equals("GREY")) {
            dayText.setTextColor(Color.LTGRAY);
        }
        if(day_cell[1].equals("WHITE")){
            dayText.setTextColor(Color.BLACK);
        }
        if (day_cell[1].equals("BLUE")) {
        	// Today keeps the blue highlight only while nothing is selected; after a tap it is
        	// drawn black on white so the selected day stands out.
        	if(selectedDate== null){
        		dayText.setTextColor(Color.WHITE);
        		dayText.setBackgroundResource(R.drawable.light_back_blue);
        
        	}else{
                dayText.setTextColor(Color.BLACK);
                dayText.setBackgroundColor(Color.WHITE);}
        
        }
        
        
        // Highlight days that already have notes
        for(int i=0; i<noteDates.size(); i++){
        	// Runs after the colour labels, so a day with a note gets white text on the blue
        	// background whatever its label; break stops at the first match.
        	if(dayText.getTag().toString().equals(noteDates.get(i).toString())){
        		dayText.setTextColor(Color.WHITE);
        		dayText.setBackgroundResource(R.drawable.light_back_blue);
        		break;
        	}
        }
        
        
        if(selectedDate!=null){
        	
        	// Last step: the selected day gets the blue background and keeps the text colour set
        	// above.
        	if(dayText.getTag().toString().equals(selectedDate)){
        		dayText.setBackgroundResource(R.drawable.light_back_blue);
        	}
        }

        return convertView;
    }

    
    

   
    public int getToday() {
        return this.todayDate;
    }

    
    private void setToday(int aDay) {
        this.todayDate = aDay;
    }

    
    public void setWeekday(int aWeekday) {
        this.todayWeekday = aWeekday;
    }

    
    /**
     * Handles a tap on a day: takes the tapped view's tag as the new selectedDate and opens the
     * note editor for it; any exception is printed and the tap then does nothing more.
     */
    class DayClickListener implements View.OnClickListener{
    	int position;

    	public DayClickListener(int position){
    		this.position =position;
    	}
    	
		@Override
		public void onClick(View v) {
			

			try{
				selectedDate= (String)v.getTag();

        	DiaryDatabase db = new DiaryDatabase(context);
			db.getDataByDate(selectedDate);		
			Intent intent = new Intent(context,
					AddNoteActivity.class);
			// The date travels as a string extra under PrefKeys.dateKey.
			intent.putExtra(PrefKeys.dateKey, selectedDate);
			Log.e("DATEEEEEEEEEEEE==", selectedDate);
			context.startActivity(intent);
			
			}catch (Exception e) {
			e.printStackTrace();
			
		}
			

			
		}
    	
    }
    
}
