/*
 * Stores one timed pen sample: position, pressure, timestamp, action and tool codes, and text
 * copies of the pressure and coordinates rounded to one decimal. Every constructor and update sets
 * the fields and then rebuilds both strings with fastFormat. Overloads without a timestamp take
 * the current time in milliseconds, and the seven-argument ones format cvtX and cvtY instead of x
 * and y. distanceTo and velocityFrom compare two samples.
 */
package com.sydanor.pdf.handwriting;

public class SPTimedPoint {
	
	/**
	 * Pressure as text; for example, p = 0.75f gives "0.8".
	 */
	public String sp;
	public String scoor;
	public float x;
	public float y;
	public float p;
	public float cvtX;
	public float cvtY;
	public long timestamp;
	public int action;
	public int tool;
	public static final int[] POW10 = { 1, 10, 100, 1000, 10000, 100000, 1000000 };
	public static final int precision = 1;
	
	public SPTimedPoint(float x, float y, float p, long timestamp, int action, int tool) {
		this.x = x;
		this.y = y;
		this.p = p;
		this.action = action;
		this.tool = tool;
		this.timestamp = timestamp;

		this.sp = fastFormat(this.p, precision);
		this.scoor = fastFormat(this.x, precision)+" "+fastFormat(this.y, precision);
	}
	public SPTimedPoint(float x, float y, float p, int action, int tool) {
		this.x = x;
		this.y = y;
		this.p = p;
		this.action = action;
		this.tool = tool;
		this.timestamp = System.currentTimeMillis();

		this.sp = fastFormat(this.p, precision);
		this.scoor = fastFormat(this.x, precision)+" "+fastFormat(this.y, precision);
	}
	public SPTimedPoint(float x, float y, float p, float cvtX, float cvtY, int action, int tool) {
		this.x = x;
		this.y = y;
		this.p = p;
		this.cvtX = cvtX;
		this.cvtY = cvtY;
		this.action = action;
		this.tool = tool;
		this.timestamp = System.currentTimeMillis();

		this.sp = fastFormat(this.p, precision);
		this.scoor = fastFormat(this.cvtX, precision)+" "+fastFormat(this.cvtY, precision);
	}
	public void update(float x, float y, float p, long timestamp, int action, int tool) {
		this.x = x;
		this.y = y;
		this.p = p;
		this.action = action;
		this.tool = tool;
		this.timestamp = timestamp;

		this.sp = fastFormat(this.p, precision);
		this.scoor = fastFormat(this.x, precision)+" "+fastFormat(this.y, precision);
	}
	public void update(float x, float y, float p, int action, int tool) {
		this.x = x;
		this.y = y;
		this.p = p;
		this.action = action;
		this.tool = tool;
		this.timestamp = System.currentTimeMillis();
	
		this.sp = fastFormat(this.p, precision);
		this.scoor = fastFormat(this.x, precision)+" "+fastFormat(this.y, precision);
	}
	/**
	 * Later updates without cvt arguments rebuild scoor from x and y but leave the old cvtX and
	 * cvtY in place.
	 */
	public void update(float x, float y, float p, float cvtX, float cvtY, int action, int tool) {
		this.x = x;
		this.y = y;
		this.p = p;
		this.cvtX = cvtX;
		this.cvtY = cvtY;
		this.action = action;
		this.tool = tool;
		this.timestamp = System.currentTimeMillis();
	
		this.sp = fastFormat(this.p, precision);
		this.scoor = fastFormat(this.cvtX, precision)+" "+fastFormat(this.cvtY, precision);
	}
	
	public float velocityFrom(SPTimedPoint start) {
		// Divides the distance by the timestamp gap, giving units per millisecond when both times
		// come from currentTimeMillis; equal timestamps yield float Infinity or NaN rather than an
		// exception.
		return this.distanceTo(start) / (this.timestamp - start.timestamp);
	}
	
	public float distanceTo(SPTimedPoint point) { 
		
		return (float) Math.sqrt(Math.pow(point.x - this.x, 2) + Math.pow(point.y - this.y, 2)); 
		
	}
	public static String fastFormat(double val, int precision) {
	    StringBuilder sb = new StringBuilder();
	    if (val < 0){ 
	        sb.append('-'); 
	        val = -val; 
	    }
	    int exp = POW10[precision];
	    
	    // Rounds half up on the magnitude; for example, 3.14 with precision 1 becomes 31.4 + 0.5,
	    // is cast to 31 and prints as "3.1".
	    long lval = (long)(val * exp + 0.5);
	    
	    sb.append(lval / exp).append('.');
	    
	    long fval = lval % exp;
	    
	    // Pads leading zeros in the fraction; with precision 2, 1.05 gives fval 5 and one '0', so
	    // the result is "1.05".
	    for (int p = precision - 1; p > 0 && fval < POW10[p]; p--){
	        sb.append('0');
	    }
	    
	    sb.append(fval);

	    return sb.toString();
	}
}
