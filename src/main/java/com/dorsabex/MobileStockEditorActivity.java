/*
 * Shows one MobileStock record in editable text fields and hands the edited record back to the
 * activity that started this one. onCreate fills the fields from the "MobileStockActivityData"
 * extra when one was sent, keeps the "Position" extra (-1 when absent), and wires the OK and
 * Cancel buttons. OK parses the fields into a new MobileStock and returns it with the same
 * position as RESULT_OK. Cancel returns RESULT_CANCELED with no data.
 */
package com.dorsabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MobileStockEditorActivity extends AppCompatActivity  {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_stock_editor);
		Intent intent = getIntent();

		// Null when the caller attached no record; the fields then keep whatever the layout gives
		// them.
		MobileStock data = intent.getParcelableExtra("MobileStockActivityData");
		if (data != null) {
			// 加载当前选中的记录中各成员变量的值到各输入框中
			((EditText) findViewById(R.id.txt_id)).setText(String.valueOf(data.getid()));
			((EditText) findViewById(R.id.txtDetailID)).setText(data.getDetailID());
			((EditText) findViewById(R.id.txtASNo)).setText(data.getASNo());
			((EditText) findViewById(R.id.txtASName)).setText(data.getASName());
			((EditText) findViewById(R.id.txtName)).setText(data.getName());
			((EditText) findViewById(R.id.txtSeqNo)).setText(String.valueOf(data.getSeqNo()));
			((EditText) findViewById(R.id.txtStockQty)).setText(String.valueOf(data.getStockQty()));
			((EditText) findViewById(R.id.txtQuantity)).setText(String.valueOf(data.getQuantity()));
		}

		// Declared final so the anonymous listener can capture it; it is echoed back unchanged so
		// the caller can tell which entry the result belongs to.
		final int position = intent.getIntExtra("Position", -1);
		
		Button btnOK = findViewById(R.id.btnOK);
		
		btnOK.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Built afresh on each click, so only values read from the form reach the result.
				MobileStock data = new MobileStock();
				try {
					// 将输入框中输入的值加载到成员变量中
					String sid = ((EditText)findViewById(R.id.txt_id)).getText().toString();
					// Long.valueOf throws NumberFormatException on empty or non-numeric text, as
					// do SeqNo, StockQty and Quantity; the catch below reports it and stays here.
					Long id = Long.valueOf(sid);
					data.setid(id);

					String sDetailID = ((EditText)findViewById(R.id.txtDetailID)).getText().toString();
	                data.setDetailID(sDetailID);

					((EditText)findViewById(R.id.txtRFIDNo)).getText().toString();

					String sASNo = ((EditText)findViewById(R.id.txtASNo)).getText().toString();
	                data.setASNo(sASNo);

					String sASName = ((EditText)findViewById(R.id.txtASName)).getText().toString();
	                data.setASName(sASName);

					String sName = ((EditText)findViewById(R.id.txtName)).getText().toString();
	                data.setName(sName);

					String sSeqNo = ((EditText)findViewById(R.id.txtSeqNo)).getText().toString();
	                Long SeqNo = Long.valueOf(sSeqNo);
	                data.setSeqNo(SeqNo);

					String sStockQty = ((EditText)findViewById(R.id.txtStockQty)).getText().toString();
	                // Float.valueOf also accepts text such as "3" (3.0) or "1e2" (100.0).
	                Float StockQty = Float.valueOf(sStockQty);
	                data.setStockQty(StockQty);

					String sQuantity = ((EditText)findViewById(R.id.txtQuantity)).getText().toString();
	                Float Quantity = Float.valueOf(sQuantity);
	                data.setQuantity(Quantity);
				} catch (NumberFormatException e) {
					Toast.makeText(MobileStockEditorActivity.this, R.string.invalid_number, Toast.LENGTH_SHORT).show();
					return;
				}

				// 将输入后的数据连同位置返回给调用者
				Intent i = new Intent();
				// Same key as the extra read in onCreate, so the caller uses one key for both
				// directions.
				i.putExtra("MobileStockActivityData", data);
				i.putExtra("Position", position);
				// The result must be set before finish() so that it is delivered to the caller.
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		});
		
		Button btnCancel = findViewById(R.id.btnCancel);
		
		btnCancel.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// No intent is attached, so the caller receives no data with the cancel code.
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true keeps the options menu enabled although nothing is added to it.
		return true;
	}

}
