/*
 * Dialog that reveals three hints, one per click, from a fixed JSON literal parsed in
 * parseHintsJsonString rather than from hintsJsonStr. The parsed HintsObject is stored as the
 * button's tag. Its count starts at 3 and is lowered after every click, so each click picks the
 * next hint. Nothing is stored in a database.
 */
package com.solvivan.quizgamecapitals;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class HintsDialog1 extends Dialog {
	private Button showHints;
	public String hintsJsonStr;
	private Context mContext = null;
	

	public HintsDialog1(Context context) {
		super(context);
		mContext = context;
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_hints_dialog);
		
		showHints = (Button) findViewById(R.id.hintButton);
		
		HintsObject hintsObject = null;
		
		try {
			hintsObject = parseHintsJsonString();
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		// The tag carries the state from one click to the next, since the listener reads it back
		// each time.
		showHints.setTag(hintsObject);

		showHints.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				
				HintsObject hoin =  (HintsObject)v.getTag();
				
			
				TextView tv = (TextView) findViewById(R.id.hintsCount);
				
				TextView hint1 = (TextView) findViewById(R.id.hint1);
				TextView hint2 = (TextView) findViewById(R.id.hint2);
				TextView hint3 = (TextView) findViewById(R.id.hint3);
			 
				//first hint must be always first, then go down and when no hints, close dialog.
				
				
				 if(hoin.hintsCount == 3)
			        {
					 // Trace: count 3 shows hint1 and "Show Hint 2", 2 shows hint2 and "Show Hint
					 // 1", 1 shows hint3 and "Close", and 0 dismisses; the decrement comes last,
					 // so only one branch matches per click.
					 hint1.setText(hoin.hint1);
					 tv.setText("total hints: 2");
					 setButtonText(hoin.hintsCount - 1);

				    }
			        if(hoin.hintsCount == 2)
			        {
			        	
			        	hint2.setText(hoin.hint2);
			        	tv.setText("total hints: 1");
			        	setButtonText(hoin.hintsCount - 1);
			        
			        }
			        if(hoin.hintsCount == 1)
			        { 
			        	
			        	hint3.setText(hoin.hint3);
			        	tv.setText("total hints: 0");
			        	setButtonText(hoin.hintsCount - 1);
			         
			        }
			        if(hoin.hintsCount == 0)
			        { 
			        	dismiss();
			        	 
			        }
			        
			        // Runs on every click, including the one that dismisses, so the count ends at
			        // -1.
			        hoin.hintsCount--;
			

				
				
			}
		});
	}
	
	private void setButtonText(Integer count)
	{
		//count-1 when pushed
		showHints.setText("Show Hint " + count.toString());
		
		if(count == 0)
		{
			showHints.setText("Close");
		}
		
	}

	public void setHintsJSONStr(String str) {
		this.hintsJsonStr = str;
	}
	
	
	private HintsObject parseHintsJsonString() throws JSONException {
		
		
		// hard-coded hint data
		
		String hintsJson = "{\"hint1\":\"MyNode\", \"hint2\":\"MyNode2\", \"hint3\":\"MyNode3\"}";
		
		JSONObject obj = new JSONObject(hintsJson);
	    
	    HintsObject hintsObject = null;
	    
	  
	        try
	        
	        {
				// A missing key makes this method return null, since the exception is caught here.
				hintsObject = new HintsObject(obj.getString("hint1"), obj.getString("hint2"), obj.getString("hint3"));

	
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        
	        //returns class parsed hints
	        return hintsObject;	    
	}

	
	class HintsObject {
		  public String hint1;
		  public String hint2;
		  public String hint3;
		  
		  /**
		   * One per hint; the constructor leaves this default in place.
		   */
		  public int hintsCount = 3;

		  public HintsObject(String hint1, String hint2, String hint3) {

		    this.hint1 = hint1;
		    this.hint2 = hint2;
		    this.hint3 = hint3;
		    
		  }

		}


}
