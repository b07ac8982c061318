/*
 * Each instance takes the next value of a class-wide counter as its id; equals compares these ids,
 * and finalization calls the subclass's close.
 */
package com.garlevel.poolmanager;

public abstract class NConnection
{
	public int id=0;
	private static int count=0;
	public NConnection()
	{
		id=++count;
	}
	
	public boolean equals(NConnection nconn)
	{
		if(nconn==null)
		return false;
		
		if(this.id==nconn.id)
			return true;
		else
			return false;
	}

	public abstract void close();

	public void finalize() throws Throwable
	{
		this.close();
	}
}
