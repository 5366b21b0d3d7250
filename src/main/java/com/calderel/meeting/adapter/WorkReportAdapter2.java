/*
 * Feeds a pull-to-refresh RecyclerView with work reports, with optional header and footer slots.
 * Each row shows the sender, date, content and the read and reply counts. Tapping a row reports
 * its position to a listener, and tapping the avatar opens the sender's detail screen. Tapping the
 * read count starts ReadUserListTask: a blocking progress dialog shows, the HTTP request runs off
 * the main thread, and the Gson-parsed readers are listed in a dialog.
 */
package com.calderel.meeting.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.calderel.meeting.activity.corp_workreport.UserDetailActivity;
import com.calderel.meeting.bean.ReadUserList;
import com.calderel.meeting.bean.WorkRecordList;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class WorkReportAdapter2 extends PTRAdapter<RecyclerView.ViewHolder> {


    protected Context context;
    List<WorkRecordList.ResultBean> data;
    OnItemClickListener listener;

    public WorkReportAdapter2(Context context, List<WorkRecordList.ResultBean> data) {
        this.context = context;
        this.data = data;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemViewType(int position) {


        // Position 0 is type 2 when the header is shown, and the last position is type 1 when the
        // footer is shown. Every other position is a report row of type 0.
        if (isHeaderShown() && position == 0)
            return 2;
        else
            return (isFooterShown() && position == getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new WorkReportViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_work_report, parent, false));
        } else if (viewType == 1) {
            return new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_loadmore, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only report rows are bound. The short date is the first ten characters of the send date,
        // so a send date shorter than ten characters throws StringIndexOutOfBoundsException.
        if (holder instanceof WorkReportViewHolder) {


            ((WorkReportViewHolder) holder).nameView.setText(data.get(position).getSendUserName());
            ((WorkReportViewHolder) holder).dateView.setText(data.get(position).getSendDate());
            ((WorkReportViewHolder) holder).contentView.setText(data.get(position).getContent());
            ((WorkReportViewHolder) holder).sendDateView.setText(data.get(position).getSendDate().substring(0, 10));
            ((WorkReportViewHolder) holder).readCountView.setText("看过" + data.get(position).getReadCount());
            ((WorkReportViewHolder) holder).replyCountView.setText("评论" + data.get(position).getReplyCount());
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }

            ((WorkReportViewHolder) holder).readCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Wrapping the message ID in an Integer array makes that array the task's
                    // parameter array, which lets doInBackground cast it to Integer[]. A bare
                    // Integer would be packed into an Object[], and the cast would fail.
                    new ReadUserListTask().execute(new Integer[]{data.get(position).getMessageID()});
                }
            });


            ((WorkReportViewHolder) holder).avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group and user IDs are read at tap time through getAdapterPosition, so
                    // they belong to the row the avatar currently sits in.
                    Intent intent = new Intent(context,UserDetailActivity.class);
                    intent.putExtra("groupID",data.get(holder.getAdapterPosition()).getSendGroupID());
                    intent.putExtra("userID",data.get(holder.getAdapterPosition()).getSendUserID());
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows even when the header or footer is flagged. Ten reports with
        // only the footer shown give eleven rows, the last being the footer.
        return data != null ? (data.size() + (isFooterShown() ? 1 : 0) + (isHeaderShown() ? 1 : 0)) : 0;
    }



    static
    class WorkReportViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, dateView, contentView, readCountView, replyCountView, commentView,sendDateView;
        ImageView avatarView;

        public WorkReportViewHolder(View itemView) {
            super(itemView);
            Log.d("TAG", "createViewHolder");
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            contentView = (TextView) itemView.findViewById(R.id.et_work_report_detail);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            readCountView = (TextView) itemView.findViewById(R.id.tv_read_count);
            replyCountView = (TextView) itemView.findViewById(R.id.tv_reply_count);
            sendDateView = (TextView) itemView.findViewById(R.id.tv_dat);
        }


    }

    /**
     * Raw AsyncTask: the parameters arrive as the array passed to execute. The result is passed on
     * as an Object and cast back to String in onPostExecute.
     */
    class ReadUserListTask extends AsyncTask {

        ProgressDialog progressDialog;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchReadUsers((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showReadUsers((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the request. The dialog cannot be cancelled, so it
            // stays up until showReadUsers dismisses it.
            progressDialog = new ProgressDialog(context, R.style.MyDialogStyle);
            progressDialog.setMessage("正在获取看过的人");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String fetchReadUsers(Integer... params) {

            HashMap<String, String> params2 = new HashMap<String, String>();
            params2.put("MessageID", params[0] + "");
            String jsonString = HttpUtils.postMapWithTag("http://203.0.113.10/app/DayWork/GetReadUserList.ashx", params2, "WorkReportActivity");
            return jsonString;
        }

        protected void showReadUsers(String result) {
            // Dismissed first so the dialog also closes when there are no readers and the method
            // returns early.
            progressDialog.dismiss();
            Log.i("ReadUserList", "onPostExecute: " + result);
            Gson gson = new Gson();
            ReadUserList readUserList = gson.fromJson(result, ReadUserList.class);
            if (readUserList.getResult() == null || readUserList.getResult().size() == 0) {
                ToastUtil.showToast(context, R.string.work_report_without_seen);
                return;
            }

            // drop duplicate readers
            ArrayList<ReadUserList.ResultBean> beans = new ArrayList<>(new HashSet<ReadUserList.ResultBean>(readUserList.getResult()));
            // Duplicates are judged by ResultBean's equals and hashCode, and passing through a
            // HashSet leaves the readers in no fixed order.
            readUserList.setResult(beans);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyDialogStyle);

            // One entry per remaining reader, holding only the person's name. The dialog gets no
            // item click handler.
            String[] items = new String[readUserList.getResult().size()];
            for (int i = 0; i < readUserList.getResult().size(); i++) {
                items[i] = readUserList.getResult().get(i).getPersonName();
            }
            alertDialog.setTitle("看过的人")
                    .setItems(items, null)
                    .show();


        }
    }
}
