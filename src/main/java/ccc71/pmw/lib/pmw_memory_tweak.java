package ccc71.pmw.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ccc71.pmw.core.ShellCommand;
import ccc71.pmw.script.AutoKillScript;

import java.util.ArrayList;

/**
 * The low memory killer's minfree: shown, and applied now (and at boot when the boot script is
 * installed) from the value list the user types.
 */
public final class pmw_memory_tweak extends Activity implements View.OnClickListener {
	private EditText minfreeValue;
	private TextView applyResult;

	// gets the output of the script that wrote the value: none means it went through
	final Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			ArrayList<String> lines = message.getData().getStringArrayList(ShellCommand.resultKey);
			applyResult.setText(lines.isEmpty() ? getString(R.string.minfree_applied) : TextUtils.join("\n", lines));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pmw_memory_tweak);
		minfreeValue = (EditText) findViewById(R.id.minfreeValue);
		applyResult = (TextView) findViewById(R.id.applyResult);
		TextView current = (TextView) findViewById(R.id.currentMinfree);
		if (AutoKillScript.checkAutoKillSupported()) {
			String minfree = AutoKillScript.readMinfree();
			current.setText(minfree);
			minfreeValue.setText(minfree);
		} else {
			current.setText(R.string.autokill_unsupported);
		}
		findViewById(R.id.applyButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		new ApplyAutoKillTask(this, minfreeValue.getText().toString()).execute();
	}
}
