/*
 * Pairs a type id with a task. reset sets the id to -1, and clearTask drops the task reference.
 */
package cn.jpush.im.android.common;

import cn.jpush.im.android.tasks.AbstractTask;

public final class TaskEntry
{
	private int typeId;
	private AbstractTask task;

	public final void reset()
	{
		this.typeId = -1;
	}

	public final AbstractTask getTask()
	{
		return task;
	}

	public final void clearTask()
	{
		this.task = null;
	}

	@Override
	public final String toString()
	{
		return "typeId is " + typeId + " task is " + task;
	}
}
