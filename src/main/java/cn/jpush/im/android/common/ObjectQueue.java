/*
 * A blocking first-in first-out queue guarded by the object's own monitor. addItem appends and
 * wakes one waiting thread, and takeItem waits until count is positive, then removes the head.
 */
package cn.jpush.im.android.common;

import java.util.Vector;

public class ObjectQueue
{
	protected int count = 0;
	protected Vector<Object> items = null;

	public ObjectQueue()
	{
		count = 0;
		items = new Vector<Object>();
	}

	public final synchronized int addItem(Object object)
	{
		this.items.addElement(object);
		++(this.count);
		try
		{
			notify();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// indexOf finds the first equal element, so adding a duplicate returns the earlier copy's
		// position rather than the new one's.
		return items.indexOf(object);
	}

	/** Blocks until an item is available; returns null if the wait fails. */
	public final synchronized Object takeItem()
	{
		Object obj = null;
		while (this.count <= 0)
		{
			try
			{
				wait();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				obj = null;
				return obj;
			}
		}
		obj = this.items.firstElement();
		this.items.removeElementAt(0);
		if (this.count > 0)
			--(this.count);
		return obj;
	}

	public final synchronized boolean hasItems()
	{
		return this.count > 0;
	}

	public final synchronized void clear()
	{
		this.items.clear();
		this.count = 0;
	}
}
