package com.cyritro.worldclock.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cyritro.worldclock.R;

/**
 * The support form: the user's message goes to support through the device's mail app.
 */
public class SupportFormActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_form);
        final EditText message = findViewById(R.id.support_form_message);
        findViewById(R.id.support_form_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@support-site.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.activity_support_form_subject));
                intent.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
                startActivity(intent);
            }
        });
    }
}
