/*
 * Measures the TCP connect time to a set of ip/port pairs and reports them sorted fastest first.
 * setIPData fills the master list and sets the worker count to the number of entries, capped at
 * three. On its first call, check starts the workers and one collector thread; on every call it
 * copies the master list into a shared pending queue and wakes the threads. Workers take entries
 * off the queue and append timed results. The collector waits until the result count equals the
 * master list size, then sorts, calls the callback and clears isStartCheck so the next check can
 * run. exit stops the threads, which are otherwise reused across checks.
 */
package com.cn.brilaria.activityhelp;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class NetworkIPSpeedUtil
{
	private static final int timeout=4000;
	
	private static final int maxThreadCount=3;
	
	/**
	 * Stays 0 until setIPData gets a non-null map, and check does nothing while it is 0.
	 */
	private int mThreadCount;
	
	
	public static class IPdata
	{
		public String ip;
		public int port;
		public int speed;
		
		public IPdata(){}
		
		public IPdata(String _ip,int _port)
		{
			ip=_ip;
			port=_port;
		}
	}
	
	/**
	 * Sorts ascending by connect time, so unreachable hosts, which get the 4000 ms timeout, sort
	 * last.
	 */
	private static final Comparator<IPdata> collection=new Comparator<NetworkIPSpeedUtil.IPdata>()
	{
		@Override
		public int compare(IPdata lhs, IPdata rhs)
		{
			return lhs.speed-rhs.speed;
		}
	};
	
	private Runnable checkRunnable=new Runnable()
	{
		@Override
		public void run()
		{
			while(!isExit)
			{
				Thread thread=Thread.currentThread();
				// Each worker waits on its own Thread monitor until check() or exit() notifies it.
				// The queue is looked at under that monitor, so a notify cannot slip in before the
				// wait.
				try
				{
					synchronized (thread)
					{
						if(arrayListTemp.size()==0&&!isExit)
						{
							thread.wait();
						}
					}
				}catch (Exception e)
				{
				}
				if(isExit)
				{
					break;
				}
				IPdata pdata=null;
				synchronized (arrayListTemp)
				{
					// another worker may have taken the last entry meanwhile
					if(arrayListTemp.isEmpty())
					{
						continue;
					}
					pdata=arrayListTemp.get(0);
					arrayListTemp.remove(0);
				}
				int time=getIPSpeed(pdata);
				pdata.speed=time;
				synchronized (arrayListResult)
				{
					arrayListResult.add(pdata);
				}
			}
		}
	};
	
	/**
	 * isStartCheck is set by check and cleared by the collector after the callback, so a check
	 * call during a running measurement is ignored.
	 */
	private volatile boolean isStartCheck=false;
	private volatile boolean isExit=false;
	
	/**
	 * arrayList keeps the full input for reuse; arrayListTemp is the pending queue refilled from
	 * it on each check, and arrayListResult collects the timed entries.
	 */
	private ArrayList<IPdata> arrayListTemp;
	
	private ArrayList<Thread>threadList=new ArrayList<Thread>();
	
	private ArrayList<IPdata> arrayList=new ArrayList<IPdata>();
	
	private ArrayList<IPdata> arrayListResult=new ArrayList<IPdata>();
	private CheckSpeedCallBack callBack;
	public NetworkIPSpeedUtil(CheckSpeedCallBack _callBack)
	{
		isExit=false;
		callBack=_callBack;
	}
	
	public void setIPData(HashMap<String, Integer> hashMap)
	{
		if(hashMap!=null)
		{
			if(hashMap.size()<=maxThreadCount)
			{
				mThreadCount=hashMap.size();
			}else
			{
				mThreadCount=maxThreadCount;
			}
			
			// Keys are IPs, so only one port per IP survives; in main the repeated first address
			// collapses and six entries remain, which gives three workers.
			for (String str : hashMap.keySet())
			{
				IPdata pdata=new IPdata(str, hashMap.get(str));
				arrayList.add(pdata);
			}
		}
	}
	
	public void check()
	{
		if(mThreadCount==0)
		{
			return;
		}
		if(!isStartCheck)
		{
			if(arrayListTemp==null)
			{
				arrayListTemp=new ArrayList<NetworkIPSpeedUtil.IPdata>();
			}else
			{
				arrayListTemp.clear();
			}
			arrayListResult.clear();
			if(mThreadCount>0)
			{
				// Threads are created only when the list is empty, that is on the first check or
				// after exit has cleared it, and are reused on later runs.
				if(threadList==null||threadList.size()==0)
				{
					if(threadList==null)
					{
						threadList=new ArrayList<Thread>();
					}else
					{
						threadList.clear();
					}
					for (int i = 0; i < mThreadCount; i++)
					{
						Thread thread=new Thread(checkRunnable);
						thread.start();
						threadList.add(thread);
					}
					Thread thread=getCheckResultThread();
					thread.start();
					threadList.add(thread);
				}
			}
			// The queue is filled and isStartCheck is set before the notifies, so a woken worker
			// sees work and the collector sees the run as started.
			arrayListTemp.addAll(arrayList);
			isStartCheck=true;
			for (Thread thread : threadList)
			{
				try
				{
					synchronized (thread)
					{
						thread.notify();
					}
				}catch (Exception e)
				{
				}
			}
		}
	}
	
	private Thread getCheckResultThread()
	{
		return new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Thread thread=Thread.currentThread();
				while(!isExit)
				{
					try
					{
						synchronized (thread)
						{
							if(!isStartCheck&&!isExit)
							{
								thread.wait();
							}
						}
					}catch (Exception e)
					{
					}
					if(isExit)
					{
						break;
					}
					
					// Polls every 500 ms until every address has a result, or exit() stops the run.
					while(!isExit&&arrayListResult.size()<arrayList.size())
					{
						try
						{
							Thread.sleep(500);
						}catch (Exception e)
						{
						}
					}
					if(isExit)
					{
						break;
					}
					
					Collections.sort(arrayListResult,collection);
					
					// The callback runs on the collector thread, not on the caller's thread.
					callBack.over(arrayListResult);
					
					isStartCheck=false;
					
				}
			}
		});
	}
	
	public void exit()
	{
		isExit=true;
		// Waking each thread lets waiting workers and the collector see isExit and leave; a worker
		// in the middle of getIPSpeed first finishes that connect, which can take up to the
		// timeout.
		if(threadList!=null&&threadList.size()>0)
		{
			for (Thread thread : threadList)
			{
				try
				{
					synchronized (thread)
					{
						thread.notify();
					}
				}catch (Exception e)
				{
				}
			}
		}
		threadList.clear();
	}
	
	public interface CheckSpeedCallBack
	{
		void over(ArrayList<IPdata> list);
	}
	
	/**
	 * Returns the TCP connect time in milliseconds, or the timeout if the connection fails.
	 */
	public static final int getIPSpeed (IPdata ipData)
    {
        final Socket socket = new Socket();
        int time=timeout;
        try
        {
        	long startTime=System.currentTimeMillis();
        	SocketAddress socAddress= new InetSocketAddress(ipData.ip, ipData.port);            
            socket.setSoTimeout(timeout);
            socket.connect(socAddress,timeout);
            // The socket is closed before the clock is read, so the closing time is part of the
            // measured value; a 35 ms connect reports about 35.
            socket.close();
            time=(int) (System.currentTimeMillis()-startTime);
        } catch (Exception e){
            try
            {
				socket.close();
			} catch (Exception e2)
			{
			}
        }
        return time;
    }
	/**
	 * Demo: parses tab-separated ip:port pairs, then runs check three times from a background
	 * thread, waiting 1 s before and 3 s after each run, and finally calls exit.
	 */
	public static void main(String[] args)
	{
		String str="203.0.113.1:80\t203.0.113.1:80\t203.0.113.2:80\t203.0.113.3:80\t203.0.113.4:80\t203.0.113.5:80\t203.0.113.6:90";
		String[] strs=str.split("\t");
		HashMap<String, Integer> map=new HashMap<String, Integer>();
		for (int i = 0; i < strs.length; i++)
		{
			String _s=strs[i].trim();
			if(_s.length()>0)
			{
				String[] _ss=_s.split(":");
				map.put(_ss[0], Integer.parseInt(_ss[1]));
			}
		}
		
		CheckSpeedCallBack callBack=new CheckSpeedCallBack()
		{
			@Override
			public void over(ArrayList<IPdata> list)
			{
				for (IPdata iPdata : list)
				{
					System.out.println(iPdata.ip+":"+iPdata.port+"=>"+iPdata.speed+"ms");
				}
			}
		};
		final NetworkIPSpeedUtil ipSpeedUtil=new NetworkIPSpeedUtil(callBack);
		ipSpeedUtil.setIPData(map);
		new Thread()
		{
			@Override
			public void run()
			{
				for (int i = 0; i < 3; i++)
				{
					try
					{
						sleep(1000);
						ipSpeedUtil.check();
						sleep(3000);
					} catch (Exception e)
					{
					}
					System.out.println("\n");
				}
				ipSpeedUtil.exit();
			}
		}.start();
	}
}
