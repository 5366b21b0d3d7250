/*
 * A background loop takes TaskEntry items from a queue and runs each task's execute in turn,
 * skipping entries that are null, hold no task or are already canceled. The static stop enqueues
 * the shared stopMarker entry, and run returns once it takes that object. currentTask records the
 * entry being run and is written only through a synchronized setter.
 */
package cn.jpush.im.android.common;

import cn.jpush.android.util.Logger;

public final class TaskWorker implements Runnable
{

	private static Object LOCK = new Object();
	private static TaskWorker instance = null;

	public static void stop()
	{
		synchronized (LOCK)
		{
			if (instance != null)
			{

				instance.queue.stop();
				instance.stopMarker.reset();
				instance.stopMarker.clearTask();
				// the stop marker makes the worker thread leave its loop
				instance.queue.addItem(instance.stopMarker);
			}

			instance = null;
		}
	}

	TaskQueue queue;

	TaskEntry currentTask;

	TaskEntry stopMarker;

	private synchronized void setCurrentTask(TaskEntry entry)
	{
		this.currentTask = entry;
	}

	@Override
	public final void run()
	{
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		TaskEntry taskEntry;
		Logger.debug();
		while (true)
		{
			try
			{
				do
				{
					setCurrentTask(null);
					taskEntry = (TaskEntry) this.queue.takeItem();
					// The test is by reference, so only the marker object itself ends the loop,
					// whatever its fields hold.
					if (this.stopMarker == taskEntry)
					{
						break;
					}
					if (taskEntry == null || taskEntry.getTask() == null)
						continue;
					setCurrentTask(taskEntry);
					if(taskEntry.getTask().isCanceled()){
						continue;
					}
					try
					{
						taskEntry.getTask().execute();
					}
					catch (Throwable e)
					{
						Logger.i();
					}
					// A task canceled during execute stays in currentTask until the next pass
					// clears it.
					if(!taskEntry.getTask().isCanceled())
						setCurrentTask(null);
				} while (true);
			}
			catch (Exception e)
			{
				e.toString();
				Logger.e();
				// keep serving the queue after an error
				continue;
			}
			Logger.debug();
			return;
		}
	}

}
