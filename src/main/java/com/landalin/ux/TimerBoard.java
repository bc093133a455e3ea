/*
 * A Board that shows a countdown to a stored instant as days, hours, minutes and seconds. Each
 * unit is followed by a label read from string resources. setDate stores the target time. Each
 * Update call asks MyDate how many milliseconds remain, splits them into units, and sets the board
 * text.
 */
package com.landalin.ux;

import android.content.Context;
import android.util.Log;

import com.landalin.utilities.MyDate;
import com.landalin.utilities.R;

public class TimerBoard extends Board 
{
    public TimerBoard(Context context, int placeId,
			int scrWidth, int scrHeight,
			int width, int height, int border,
			int cornerRadius, ColorTheme theme)
    {
        super(context, placeId, scrWidth,
                scrHeight, width, height, border, 
                cornerRadius, theme, false);
        
        initPrefs();
        myDate = new MyDate();
    }
    
    public TimerBoard(Context context, int placeX, int placeY,
			int scrWidth, int scrHeight,
			int border,
			int cornerRadius, ColorTheme theme)
    {
        super(placeX, placeY, scrWidth,
                scrHeight, border, 
                cornerRadius, theme, false);
        
        // initPrefs reads the context field, so this constructor assigns it first.
        this.context = context;
        initPrefs();
        myDate = new MyDate();
    }
    
    public void setDate(long m)
    {
        toDate = m;
    }
    
    // Препочтения для строк формирования цифрового табло
    private void initPrefs()
    {
        // Each label is appended directly after its number, so any spacing must come from the
        // resource strings.
        dPref=context.getResources().getString(R.string.day);
        hPref=context.getResources().getString(R.string.hour);
        mPref=context.getResources().getString(R.string.minutie);
        sPref=context.getResources().getString(R.string.second);
    }
    
    public void Update()
    {
        int d,h,m,s;
    
        // The remaining time comes back in milliseconds and is logged on every call.
        long millsToChristmas = myDate.howManyTimeToDate(toDate);

        Log.i("millsToChristmas= ", Long.toString(millsToChristmas));

        // Переводим в сек.
        millsToChristmas/=1000;
        // Переводим в минуты
        long mi=millsToChristmas/60;
        // Переводим в часы
        long ho=mi/60;
        // Переводим в дни
        long da=ho/24;
        // For example, 90061000 ms gives 90061 s, 1501 min and 25 h, which splits into 1 day, 1
        // hour, 1 minute and 1 second.
        d=(int) da;
        // Часы, оставшиеся после целых дней
        long hRest=ho-d*24;
        h=(int) hRest;
        m=(int) (mi % 60);
        s=(int) (millsToChristmas % 60);

        String sM = Integer.toString(m);
        String sH = Integer.toString(h);
        String sD = Integer.toString(d);
        String sS = Integer.toString(s);
        this.setText(sD+dPref+sH+hPref+sM+mPref+sS+sPref);
    }
    
    long toDate;
    MyDate myDate;
    String dPref, hPref, mPref, sPref;
    
    
}
