/*
 * Shows a user's work reports below a header card and above a load-more footer; the header card
 * holds the user's name, group and a dial button, and PTRAdapter supplies the header and footer
 * flags. Item rows map to report entries, shifted by one when the header is shown. Tapping a row's
 * read count runs ReadUserListTask, which posts the message ID in the background. The task then
 * parses the reply with Gson and lists the distinct readers in a dialog, or shows a toast when
 * there are none. The user, the records and the context all come from the constructor and are
 * shared by the header, the rows and the task.
 */
package com.calderel.meeting.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.ReadUserList;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.WorkRecordList;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class WorkReportAdapter extends PTRAdapter<RecyclerView.ViewHolder> {

    /**
     * Header data; a null user leaves the header unbound.
     */
    User user;
    Context context;
    /**
     * A wrapper whose getResult holds the report entries, and either one may be null.
     */
    WorkRecordList workRecords;
    OnItemClickListener itemClickListener;

    public WorkReportAdapter(Context context, User user, WorkRecordList workRecords) {
        this.context = context;
        this.user = user;
        this.workRecords = workRecords;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    // view types: 2 header, 0 item, 1 load-more footer
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // headerHeight serves as the header's layout resource, and footerHeight serves as a switch
        // for the footer. A value of 0 skips that type's layout.
        return viewType == 2 && headerHeight!=0?
                new UserInfoViewHolder(LayoutInflater.from(context).inflate(headerHeight, parent, false)) : viewType == 0 ?
                new WorkReportViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_work_report, parent, false)):viewType == 1 && footerHeight!=0 ?
                new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_loadmore,parent,false)):null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserInfoViewHolder) {
            // With no user, the header views keep their layout defaults and the phone icon gets no
            // handler.
            if (user !=null) {
                ((UserInfoViewHolder) holder).userName.setText(user.PersonName);
                ((UserInfoViewHolder) holder).department.setText(user.GroupName);
                ((UserInfoViewHolder) holder).phoneIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation before dialing. The positive button opens the
                        // dialer with a tel: URI, and ACTION_DIAL only fills in the number without
                        // placing the call.
                        new AlertDialog.Builder(context, R.style.MyDialogStyle).setTitle("是否拨号")
                                .setMessage(user.PhoneNum).setNegativeButton("取消", null)
                                .setPositiveButton("拨号", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + user.PhoneNum));
                                        context.startActivity(intent);
                                    }
                                }).show();
                    }
                });
            }
        } else if (holder instanceof WorkReportViewHolder) {
            // Empty data returns before any index is read, so the row stays as inflated.
            if (workRecords == null || workRecords.getResult() == null || workRecords.getResult().size() == 0)
                return;
            // Subtracts the header slot: with the header shown, adapter position 3 maps to result
            // index 2. The short date below takes the first ten characters of getSendDate, so that
            // string must be at least ten characters long or substring throws.
            final WorkRecordList.ResultBean resultBean = workRecords.getResult().get(position - (isHeaderShown() ? 1 : 0));
            ((WorkReportViewHolder) holder).name.setText(resultBean.getSendUserName());
            ((WorkReportViewHolder) holder).sendDate.setText(resultBean.getSendDate());
            ((WorkReportViewHolder) holder).content.setText(resultBean.getContent());
            ((WorkReportViewHolder) holder).readCount.setText("看过"+resultBean.getReadCount());
            ((WorkReportViewHolder) holder).replyCount.setText("评论"+resultBean.getReplyCount());
            ((WorkReportViewHolder) holder).shortDate.setText(resultBean.getSendDate().substring(0,10));
            ((WorkReportViewHolder) holder).readCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message ID is turned into an Integer and passed as the task's only
                    // parameter, and every tap starts a new task.
                    new ReadUserListTask().execute(new Integer[]{Integer.valueOf(resultBean.getMessageID())});
                }
            });

            // Set on each bind. The position is read at click time and still includes the header
            // offset.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer rows are counted even without data, so a null result still shows them.
        return workRecords == null || workRecords.getResult() == null ?
                (isHeaderShown() ? 1 : 0) + (isFooterShown() ? 1 : 0) :
                (isHeaderShown() ? 1 : 0) + (isFooterShown() ? 1 : 0) + workRecords.getResult().size();
    }

    /**
     * Holds the header card's views.
     */
    class UserInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView phoneIcon;
        TextView department;
        TextView userName;

        public UserInfoViewHolder(View view) {
            super(view);
            phoneIcon = (ImageView) view.findViewById(R.id.iv_phone);
            department = (TextView) view.findViewById(R.id.tv_department);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
        }
    }

    /**
     * Holds one report row's views, looked up once per inflate.
     */
    static class WorkReportViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView sendDate;
        TextView content;
        TextView comment;
        TextView readCount;
        TextView replyCount;
        TextView shortDate;

        public WorkReportViewHolder(View view) {
            super(view);
            Log.d("TAG", "createViewHolder");
            avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            name = (TextView) view.findViewById(R.id.tv_name);
            sendDate = (TextView) view.findViewById(R.id.tv_date);
            content = (TextView) view.findViewById(R.id.et_work_report_detail);
            comment = (TextView) view.findViewById(R.id.tv_comment);
            readCount = (TextView) view.findViewById(R.id.tv_read_count);
            replyCount = (TextView) view.findViewById(R.id.tv_reply_count);
            shortDate = (TextView) view.findViewById(R.id.tv_dat);
        }
    }

    /**
     * Raw AsyncTask. onPreExecute shows a modal progress dialog on the UI thread, doInBackground
     * fetches the reader list as JSON, and onPostExecute dismisses the dialog and shows the
     * readers. progressDialog is created before the background step and used after it, so
     * showReaders must only run through onPostExecute.
     */
    class ReadUserListTask extends AsyncTask{

        ProgressDialog progressDialog;
        @Override
        protected Object doInBackground(Object[] params) {
            // params arrive as Object[]. The cast to Integer[] holds because execute is given an
            // Integer array, which passes through varargs as the array itself.
            return fetchReaders((Integer[])params);
        }

        @Override
        protected void onPostExecute(Object object) {
            // The background result is treated as the raw JSON string.
            showReaders((String)object);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context,R.style.MyDialogStyle);
            progressDialog.setMessage("正在获取看过的人");
            // Not cancelable, so the user waits until the request returns.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String fetchReaders(Integer... params){
            HashMap<String,String> data = new HashMap<>();
            // The message ID is sent as a string form field.
            data.put("MessageID",""+params[0]);
            // Runs on the background thread, so waiting for the returned string does not stall the
            // UI.
            String jsonResult = HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/DayWork/GetReadUserList.ashx",data,"WorkReportActivity");
            return  jsonResult;
        }
        protected void showReaders(String json){
            // Dismissed first, so the progress dialog is gone on both the empty path and the list
            // path.
            progressDialog.dismiss();
            Log.i("ReadUserList", "onPostExecute: "+json);
            // A null reply parses to null and falls into the empty branch below.
            ReadUserList list = new Gson().fromJson(json, ReadUserList.class);
            if (list ==null||list.getResult() ==null||list.getResult().size()==0){
                ToastUtil.show(context,R.string.work_report_without_seen);
                return;
            }
            // Removes duplicate readers through a HashSet, which compares with ResultBean's equals
            // and hashCode and does not keep the original order.
            list.setResult(new ArrayList<ReadUserList.ResultBean>(new HashSet<ReadUserList.ResultBean>(list.getResult())));
            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogStyle);
            // Copies each reader's name into the string array that the dialog's item list needs.
            String[] users = new String[list.getResult().size()];
            for (int i = 0;i < list.getResult().size();i++){
                users[i] = list.getResult().get(i).getPersonName();
            }
            // A null item listener makes the names display-only.
            builder.setTitle("看过的人").setItems(users,null).show();
        }
    }
}
