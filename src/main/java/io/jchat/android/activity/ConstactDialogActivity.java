package io.jchat.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calderel.meeting.R;

import io.jchat.android.controller.ContactActivityController;
import io.jchat.android.view.ContactsView;

/**
 * Picks a member from the address book: returns result code 90 with extra "targetId" (the
 * member's chat user name).
 */
public class ConstactDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contacts_main);
        setTitle("选择联系人");
        ContactsView contactsView = (ContactsView) findViewById(R.id.contacts_view);
        contactsView.initNoTitleModule();
        ContactActivityController controller = new ContactActivityController(contactsView, this);
        contactsView.setOnChildClickListener(controller);
    }
}
