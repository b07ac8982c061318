/*
 * Keeps a fixed number of connection slots, filled lazily by the subclass's createConn.
 * getNConnection reuses a free live connection, else fills an empty slot, else waits.
 * freeNConnection marks the slot free and wakes one waiter. When the timeout is nonzero, a
 * background thread runs monitorEntries, which drops connections held longer than the timeout so
 * their slots can be refilled, and appends usage figures to Poolstate.log. Slot state lives in the
 * Entry objects of pool and is shared by caller threads and the monitor thread.
 */
package com.garlevel.poolmanager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public abstract class PoolManager implements Runnable
{
    private Vector pool;
    private int noOfConnection;
    protected int queryTimeout;
    protected int unusedConnection;
    
    public abstract NConnection createConn();


    /**
     * timeOut is in seconds and stored as milliseconds: 30 gives a queryTimeout of 30000. noOfConn
     * fixes the slot count for the pool's lifetime.
     */
    public PoolManager(int noOfConn, int timeOut)
    {
        this.unusedConnection = noOfConn;
        this.noOfConnection = noOfConn;
        this.queryTimeout = timeOut * 1000;
        initializePool();
    }

    /**
     * Slots start empty, and no connection exists until getNConnection needs one.
     */
    protected void initializePool() 
    {
        pool = new Vector();
        for (int i = 0; i < this.noOfConnection; i++) 
        {
            pool.addElement(new Entry());
        }
        if (this.queryTimeout != 0) 
        {
            Thread th = new Thread(this);
            th.start();
        }
    }

    /**
     * Loops until it returns. The first pass takes any live idle connection. The second pass calls
     * createConn on empty slots until one returns non-null. Failing both, the thread waits up to
     * queryTimeout ms, or until notified when that is 0, and rescans. authString is only recorded
     * as the slot's user.
     */
    public synchronized NConnection getNConnection(String authString) 
    {
        int index = 0;
        while(true)
        {
            for (index = 0; index < noOfConnection; index++) 
            {
                Entry poolEntry = (Entry) pool.elementAt(index);
                //check if connection exist and it is free
                if (poolEntry.conn != null && !poolEntry.inUse) 
                {
                    poolEntry.inUse = true;
                    poolEntry.since = new Date().getTime();
                    poolEntry.user = authString;
                    return poolEntry.conn;
                }
            }
            for (index = 0; index < noOfConnection; index++) 
            {
                Entry poolEntry = (Entry) pool.elementAt(index);
                if (poolEntry.conn == null) // Empty slot is where the dead connection has been removed 
                {
                    poolEntry.conn = createConn();
                    if (poolEntry.conn != null) 
                    {
                        poolEntry.inUse = true;
                        poolEntry.since = new Date().getTime();
                        poolEntry.user = authString;
                        return poolEntry.conn;
                    }
                }
            }
            try 
            {
                wait(queryTimeout);
                System.gc();
            } catch (InterruptedException e)
            {
            }
        }
    }
    
    /**
     * Matches by pool-assigned id. A connection the pool no longer holds, such as one the monitor
     * dropped for running too long, is logged to Poollog.txt and closed rather than returned to a
     * slot.
     */
    public synchronized void freeNConnection(NConnection ewc)
	{
		if(ewc==null) return;
		
		for(int index=0; index<noOfConnection; index++)
		{
			Entry poolEntry=(Entry)pool.elementAt(index);
			
			if((poolEntry.conn != null) && (poolEntry.conn.equals(ewc)))
			{
				poolEntry.inUse=false;
				poolEntry.since=(new Date()).getTime();
				notify();
				return;
			}
		}
		
		// Connection not found in the pool: log it and close it
		String connectionStatus = "Error While freeing :"+"Entry Not Found for Id ="+ewc.id + "\r\n";
		try
		{
			File f1= new File("Poollog.txt");
			RandomAccessFile logFile= new RandomAccessFile(f1,"rw");
			logFile.seek(logFile.length());
			logFile.write(connectionStatus.getBytes());
			logFile.close();
		}
		catch(IOException ioEx)
		{
			
		}
		ewc.close();
		System.gc();
	}	

    /**
     * Milliseconds since the entry was last handed out or freed.
     */
    private long getAge(Entry poolEntry) 
    {
        return (new Date().getTime() - poolEntry.since);
    }

    public String toString() 
    {
        return "Pool" ;
    }

    /**
     * With a queryTimeout of 30000, entries are checked every 15000 ms; an interrupt just restarts
     * the loop.
     */
    public void run() 
    {
        while (true) 
        {
            try 
            {
                while (true) 
                {
                    monitorEntries();
                    Thread.sleep(queryTimeout / 2);
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * An in-use entry older than queryTimeout loses its conn, so getNConnection's second pass can
     * create a new one there, and one waiter is notified; inUse stays true. Only entries within
     * the timeout compete for the maximum duration, but every in-use entry counts toward the
     * total. With a timeout of 30000, ages 31000 and 12000 drop the first and report 12000 as the
     * maximum with 2 in use.
     */
    public synchronized void monitorEntries() 
    {
        long maxduration = 0;
        int maxdurationentry = -1;

        String connectionStatus = "";

        int connInUse = 0;
        for (int i = 0; i < noOfConnection; i++) 
        {
            Entry poolEntry = (Entry) pool.elementAt(i);
            if (poolEntry.inUse) 
            {
                long age = getAge(poolEntry);
                connInUse++;
                if (age > queryTimeout)
                {
                    connectionStatus += "Connection Status for "+poolEntry.user + "is:" + "\r\n" + "Time Taken : " + age + "\r\n Busy\r\n";
                    poolEntry.conn = null;

                    notify();
                    try
                    {
                        File f1 = new File("Poollog.txt");
                        RandomAccessFile logFile = new RandomAccessFile(f1, "rw");
                        logFile.seek(logFile.length());
                        logFile.write(connectionStatus.getBytes());
                        logFile.close();
                    } catch (IOException ioEx) 
                    {

                    }

                } else 
                {
                    if (maxduration < age) 
                    {
                        maxduration = age;
                        maxdurationentry = i;
                    }
                }
            }
        }
        String poolStatistics = "";
        if (connInUse > 0 && maxdurationentry != -1) 
        {
            poolStatistics = "Maximum duration for which any connection was in use:";
            poolStatistics += (maxduration + "\r\n");
            poolStatistics += ("User:" + ((Entry) pool.elementAt(maxdurationentry)).user + "\r\n");

        }
        GregorianCalendar cal = new GregorianCalendar();
        poolStatistics += ("Total used connection in the pool:" + connInUse + "\r\n" + cal.getTime());
        poolStatistics += ("\r\n***********************************************\r\n");
        try {
            File f1 = new File("Poolstate.log");
            RandomAccessFile logFile = new RandomAccessFile(f1, "rw");
            logFile.seek(logFile.length());
            logFile.write(poolStatistics.getBytes());
            logFile.close();
        } catch (IOException ioEx) 
        {

        }
    }    
    
    
    /**
     * conn is null for an empty slot; since holds the millisecond time of the last hand-out or
     * release.
     */
    public class Entry 
    {

        NConnection conn;
        public boolean inUse;
        public String user;
        public long since;
        public Entry() 
        {
            conn = null;
            inUse = false;
            user = "";
            since = 0;
        }
    }

    /**
     * Closes every connection still held in a slot.
     */
    public void finalize() throws Throwable 
    {
        for (int index = 0; index < noOfConnection; index++) 
        {
            Entry poolEntry = (Entry) pool.elementAt(index);
            if (poolEntry.conn != null) 
            {
                poolEntry.conn.close();
                poolEntry.conn = null;
            }
            poolEntry = null;
        }
    }
    
    
}
