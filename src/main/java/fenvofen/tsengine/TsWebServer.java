/*
 * Manages native web servers that stream files, through a single native command entry point,
 * TsWebCmd. Every public operation first refreshes a static snapshot of all servers from
 * GetTsWebInfo, then validates the handle against that snapshot, builds a space-separated command
 * string, sends it, and refreshes the snapshot again. The snapshot is four parallel static arrays
 * (handles, roots, ports, stream names) shared by every instance and replaced wholesale on each
 * refresh. Failed checks return param_error without calling native code; otherwise the native
 * result is returned as is.
 */
package fenvofen.tsengine;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class TsWebServer  {	
	/**
	 * Command keywords start each command string passed to TsWebCmd; arguments follow, separated
	 * by single spaces.
	 */
	private final String CMD_OPENTSWEB = "opentsweb";
	private final String CMD_CLOSETSWEB = "closetsweb";
	
	private final String CMD_TSSENDSTART = "tssendstart";
	private final String CMD_TSSENDSTOP = "tssendstop";
	private final String CMD_TSSENDCHANGE = "tssendchange";
	
	private final int option_error = -1;
	/**
	 * Each public command method starts from this value and returns it unchanged when a check
	 * fails before TsWebCmd is reached.
	 */
	private final int param_error = -2;
	
    private static final String TAG = "TsWebServer";    
    
	static {
		// The library must load before native_init runs, because every native method in this class
		// binds to it; if loading fails, class initialization fails.
		System.loadLibrary("TsWebs_Jni");
		native_init();
		
		// The snapshot stays null until the first GetServerInfo call, so lookups made before then
		// report -1.
		server_handles = null;
		server_ports = null;
		server_roots = null;
		server_program = null;	
	}	
	/**
	 * Parallel arrays: index i in each one describes the same server. Because they are static, a
	 * refresh from any instance replaces them for all instances.
	 */
	private static String[][] server_program;
	private static int[] server_handles;
	private static int[] server_ports;
	private static String[] server_roots;
	
    private int mNativeContext; // accessed by native methods   
	private int mTsWebsHandle;  //tsWebsHandle
	/**
	 * Only the private constructor sets this field.
	 */
	private int mTsWebsIndex;
	
	/**
	 * Filling the snapshot here lets GetIndexFromHandle and the no-refresh getters work straight
	 * after construction.
	 */
	public TsWebServer() {
		GetServerInfo();
	}
	private TsWebServer(int index) { 		
		// The native layer receives a weak reference to this object along with the index, rather
		// than a strong one.
		native_setup(new WeakReference<TsWebServer>(this), index);
		mTsWebsIndex = index;
	}
	
	private native int openTsWeb(String root, String port);
	private native int closeTsWeb(int handle, int index);	
	private native void native_release();
	private native int TsSendStart(int handle, int pid, String command);
	private native int TsSendStop(int handle, int pid, String command);	
	
    private static final native void native_init();
    private final native void native_setup(Object WeakReference_this, int index);
    private final native void native_finalize();
    /**
     * Returns the info of all web servers
     */      
	private static native String GetTsWebInfo();
	
	/**
	 * Every public command goes through this call: handle 0 for opening a new server, the server's
	 * handle otherwise.
	 */
	private static native int TsWebCmd(int handle, String cmd);
	
    @Override
	protected void finalize() {
		// The native side is finalized when the object is garbage-collected, not at an explicit
		// close.
		native_finalize();
	}

	private void release() {
		native_release();
	}
    
	/**
	 * Info format: servers are separated by ";", fields by ":" in the order
	 * handle:root:port:programs, and programs are separated by "*". Missing trailing fields leave
	 * defaults: 0 for handle and port, null for root and programs. A non-numeric handle or port
	 * throws NumberFormatException.
	 */
	private void GetServerInfo(){
	    String info = GetTsWebInfo();		
		Log.i("GetServerInfo", "--> " + info);
		if(info != null && info.length() != 0)
		{
		    String [] servers_info = info.split(";"); //Get every server info
		    server_handles = new int[servers_info.length];
		    server_ports = new int[servers_info.length];
		    server_roots = new String[servers_info.length];
		    server_program = new String[servers_info.length][];
		    for (int i = 0; i < servers_info.length; i++)
		    {
		        String [] fields = servers_info[i].split(":"); //012:/mnt/sdcard:7001
		        if (fields.length >= 1) //handle
		        	server_handles[i] = Integer.parseInt(fields[0]);
		        if (fields.length >= 2) //root
		        	server_roots[i] = fields[1];
		        if (fields.length >= 3) //port
		        	server_ports[i] = Integer.parseInt(fields[2]);
		        if (fields.length >= 4) //program
		        {
		        	// The character class [*] matches a literal asterisk; a bare "*" is not a
		        	// valid regex.
		        	String [] program_paths = fields[3].split("[*]"); // /mnt/sdcard/1.mp4*/mnt/sdcard/Stram.mp4			        	
		        	server_program[i] = new String[program_paths.length];			        	
		        	for (int j = 0; j < program_paths.length; j++)
		        	{
		        		// Strips the root and one separator. For root "/mnt/sdcard" (11 chars),
		        		// "/mnt/sdcard/1.mp4".substring(12) gives "1.mp4". A path shorter than the
		        		// root plus one character throws StringIndexOutOfBoundsException.
		        		server_program[i][j] = program_paths[j].substring(server_roots[i].length()+1);
		        	}
		        }
		    }	  
		}else{
			// With no servers, all arrays become null, so the bulk getters return null instead of
			// empty arrays.
			server_handles = null;
			server_ports = null;
			server_roots = null;
			server_program = null;
			server_program = null;
		}
		if (server_handles!=null){
			for(int j=0; j<server_handles.length; j++) 
				Log.e("GetServerInfo", "server_handles" + j + "--> " + server_handles[j]);
		}else
			Log.e("GetServerInfo", "server_handles = NULL");
	}
	//OpenWebServer return Server handle
    public int OpenWebServer( String root,String port)
    {    	
    	// param_error means the request failed validation and never reached native code. A -1 from TsWebCmd
    	// is logged as a native failure.
    	int server_handle = param_error;
		String cmd = null;	
		// The root must be 1 to 50 characters after trimming. The port must be 1 to 10 characters
		// and parse to 0..65535. A non-numeric port throws NumberFormatException rather than
		// returning param_error.
		if(root.trim().length() == 0 || root.trim().length() > 50) 
		{
			Log.e("OpenWebServer", "OpenWebServer---> root set invaild!!!");				
		}
		else if(port.trim().length() == 0 || port.trim().length() > 10 ||
				Integer.parseInt(port.trim()) > 65535 || 
				Integer.parseInt(port.trim()) < 0) 
		{
			Log.e("OpenWebServer", "OpenWebServer---> port set invaild!!!");	
		}
		else
		{
			// For root " /mnt/sdcard " and port "7001", this gives "opentsweb /mnt/sdcard 7001".
			cmd = CMD_OPENTSWEB;
			cmd += (" " + root.trim() + " " + port.trim());			
			// Handle 0 is used because no server exists yet; the native result is the new server's
			// handle, or -1.
			server_handle = TsWebCmd(0, cmd);
			Log.i("OpenWebServer", "OpenWebServer---> cmd: " + cmd);
			if(server_handle == -1){
				Log.e("OpenWebServer", "OpenWebServer---> crate web server failed!!!");
			}
			// Refreshing puts the new handle into the snapshot, so later calls can find it.
			GetServerInfo();
			if (server_handles!=null){
				for(int j=0; j<server_handles.length; j++) 
					Log.e("OpenWebServer", "server_handles" + j + "--> " + server_handles[j]);
			}else
				Log.e("OpenWebServer", "server_handles = NULL");
		}
    	return server_handle;
    }
    
    public int CloseWebServer(int Server_handle)
    {
    	int web_sever_close = param_error;
    	String cmd;
		// The refresh comes before the lookup so a server opened or closed since the last call is
		// found, or rejected, correctly.
		GetServerInfo();
    	if(Server_handle == 0) {
			Log.e("CloseWebServer", "CloseWebServer---> handle set 0!!!");	
		}
		else
		{
			if (server_handles!=null){
				for(int j=0; j<server_handles.length; j++) 
					Log.e("CloseWebServer", "server_handles" + j + "--> " + server_handles[j] + "  handle:" + Server_handle);
			}else
				Log.e("CloseWebServer", "server_handles = NULL");
			if(GetIndexFromHandle(Server_handle) == -1) {
				Log.e("CloseWebServer", "CloseWebServer---> handle set invaild!!!");				
			}
			else
			{			
				cmd = CMD_CLOSETSWEB;					
				Log.i("CloseWebServer", "CloseWebServer---> cmd: " + cmd);
				// The bare keyword is enough; the handle identifies the server.
				web_sever_close = TsWebCmd(Server_handle, cmd);  
				if(web_sever_close == -1){
					Log.e("CloseWebServer", "CloseWebServer---> close web server failed!!!");
				}
				// After a successful close the handle drops out of the snapshot, so a second close
				// with it returns param_error.
				GetServerInfo();
			}				
		}
    	return web_sever_close;	
    }
    
    /**
     * Sends "tssendstart <root>/<stream> <count>" followed by a "tag pid" pair for each positive
     * PID, using tag 2 for video, 5 for audio and 9 for PCR. For root "/mnt/sdcard", stream
     * "a.ts", video 256, audio 0 and PCR 256, the command is "tssendstart /mnt/sdcard/a.ts 2 2 256
     * 9 256".
     */
    public int StartServerSendStream(int Server_handle, String stream_name, int video_pid, int audio_pid, int pcr_pid){
    	String stream = null;
    	int video_pid_ok = 0;
    	int audio_pid_ok = 0;
    	int pcr_pid_ok = 0;
    	String cmd;
    	int start_send = param_error;
    	GetServerInfo();
    	if(Server_handle == 0) {
			Log.e("StartServerSendStream", "StartServerSendStream---> handle set 0!!!");	
		}
		else
		{
			if (server_handles!=null){
				for(int j=0; j<server_handles.length; j++) 
					Log.e("StartServerSendStream", "server_handles" + j + "--> " + server_handles[j] + "  handle:" + Server_handle);
			}else
				Log.e("StartServerSendStream", "server_handles = NULL");
			int handle_index = GetIndexFromHandle(Server_handle);
			if(handle_index == -1) {
				Log.e("StartServerSendStream", "StartServerSendStream---> handle set invaild!!!");				
			}
			else
			{		
		    	// Name rules: an empty name becomes "Stream.mp4". A trimmed name longer than 50
		    	// characters becomes the first 50 characters of the untrimmed name plus "mp4", so
		    	// a 60-character name becomes 53 characters. Otherwise the trimmed name is used.
		    	if (stream_name.trim().length() == 0)
		    		stream = "Stream.mp4";
		    	else if (stream_name.trim().length() > 50)
		    		stream = stream_name.substring(0, 50) + "mp4";
				else
		    		stream = stream_name.trim();
		    
		    	if(video_pid > 0)
		    		video_pid_ok = 1;	
		    		
		    	if(audio_pid > 0)
		    		audio_pid_ok = 1;    	 
		    	
		    	if(pcr_pid > 0)
		    		pcr_pid_ok = 1;   	
		    	
		    	cmd = CMD_TSSENDSTART;
				cmd += " " + server_roots[handle_index] + "/" + stream;
				// The count equals the number of "tag pid" pairs appended below, because each flag
				// is 0 or 1 and gates exactly one pair.
				cmd += " " + String.valueOf(pcr_pid_ok + audio_pid_ok + video_pid_ok);
				if(video_pid_ok == 1)
					cmd += (" " + 2 + " " + video_pid);
				if(audio_pid_ok == 1)
					cmd += (" " + 5 + " " + audio_pid);
				if(pcr_pid_ok == 1)
					cmd += (" " + 9 + " " + pcr_pid);
			
				Log.i("StartServerSendStream", "StartServerSendStream---> cmd: " + cmd);
				start_send = TsWebCmd(Server_handle, cmd);		
				if(start_send == -1){
					Log.e("StartServerSendStream", "StartServerSendStream---> start send stream failed!!!");
				}
				GetServerInfo();
			}
		}
    	return start_send;    	   	
    }
    
    /**
     * Same as the three-PID overload, with extra pairs that both use tag 243. With pat_pid 0 and
     * pmt_pid 4096, the command ends with "243 0 243 4096" and the count rises by 2.
     */
    public int StartServerSendStream(int Server_handle, String stream_name, int video_pid, int audio_pid, int pcr_pid, int pat_pid, int pmt_pid){
    	String stream = null;	   	 
    	int video_pid_ok = 0;
    	int audio_pid_ok = 0;
    	int pcr_pid_ok = 0;
    	int pat_pid_ok = 0;
    	int pmt_pid_ok = 0;
    	String cmd;
    	int start_send = param_error;
    	GetServerInfo();
    	if(Server_handle == 0) {
			Log.e("StartServerSendStream", "StartServerSendStream---> handle set 0!!!");	
		}
		else
		{
			if (server_handles!=null){
				for(int j=0; j<server_handles.length; j++) 
					Log.e("StartServerSendStream", "server_handles" + j + "--> " + server_handles[j] + "  handle:" + Server_handle);
			}else
				Log.e("StartServerSendStream", "server_handles = NULL");
			int handle_index = GetIndexFromHandle(Server_handle);
			if(handle_index == -1) {
				Log.e("StartServerSendStream", "StartServerSendStream---> handle set invaild!!!");				
			}
			else
			{		
		    	if (stream_name.trim().length() == 0)
		    		stream = "Stream.mp4";
		    	else if (stream_name.trim().length() > 50)
		    		stream = stream_name.substring(0, 50) + "mp4";
				else
		    		stream = stream_name.trim();
		    
		    	if(video_pid > 0)
		    		video_pid_ok = 1;	
		    		
		    	if(audio_pid > 0)
		    		audio_pid_ok = 1;    	 
		    	
		    	if(pcr_pid > 0)
		    		pcr_pid_ok = 1;
		    	
		    	if(pat_pid == 0)
		    		pat_pid_ok = 1;  	
		    	
		    	if(pmt_pid > 0)
		    		pmt_pid_ok = 1;   
		    	
		    	cmd = CMD_TSSENDSTART;
				cmd += " " + server_roots[handle_index] + "/" + stream;
				// The count includes the PAT and PMT pairs only when they are appended: the PAT pair
				// when pat_pid is 0, and the PMT pair when pmt_pid is above 0.
				cmd += " " + String.valueOf(pcr_pid_ok + audio_pid_ok + video_pid_ok + pat_pid_ok + pmt_pid_ok);//pat and pmt 
				if(video_pid_ok == 1)
					cmd += (" " + 2 + " " + video_pid);
				if(audio_pid_ok == 1)
					cmd += (" " + 5 + " " + audio_pid);
				if(pcr_pid_ok == 1)
					cmd += (" " + 9 + " " + pcr_pid);
				if(pat_pid_ok == 1)
					cmd += (" " + 243 + " " + pat_pid);
				if(pmt_pid_ok == 1)
					cmd += (" " + 243 + " " + pmt_pid);
			
				Log.i("StartServerSendStream", "StartServerSendStream---> cmd: " + cmd);
				
				start_send = TsWebCmd(Server_handle, cmd);		
				if(start_send == -1){
					Log.e("StartServerSendStream", "StartServerSendStream---> start send stream failed!!!");
				}    	
		    	GetServerInfo();
			}
    	}
    	return start_send;        
    }
    
    /**
     * Each positive entry of audio_pid adds its own tag-5 pair, in array order. Non-positive
     * entries are dropped and excluded from the count. A null array throws NullPointerException.
     */
    public int StartServerSendStream(int Server_handle, String stream_name, int video_pid, int[] audio_pid, int pcr_pid, int pat_pid, int pmt_pid){
    	String stream = null;
    	int video_pid_ok = 0;
    	int audio_pid_ok = 0;
    	int pcr_pid_ok = 0;
    	int pat_pid_ok = 0;
    	int pmt_pid_ok = 0;
    	String cmd;
    	int start_send = param_error;
    	LinkedList<Integer> new_audio_pid = new LinkedList<Integer>();
    	GetServerInfo();  
    	if(Server_handle == 0) {
			Log.e("StartServerSendStream", "StartServerSendStream---> handle set 0!!!");	
		}
		else
		{
			if (server_handles!=null){
				for(int j=0; j<server_handles.length; j++) 
					Log.e("StartServerSendStream", "server_handles" + j + "--> " + server_handles[j] + "  handle:" + Server_handle);
			}else
				Log.e("StartServerSendStream", "server_handles = NULL");
			int handle_index = GetIndexFromHandle(Server_handle);
			if(handle_index == -1) {
				Log.e("StartServerSendStream", "StartServerSendStream---> handle set invaild!!!");				
			}
			else
			{			
		    	if (stream_name.trim().length() == 0)
		    		stream = "Stream.mp4";
		    	else if (stream_name.trim().length() > 50)
		    		stream = stream_name.substring(0, 50) + "mp4";
				else
		    		stream = stream_name.trim();
		    
		    	if(video_pid > 0)
		    		video_pid_ok = 1;	
		    		
		    	// For audio {0x101, 0, 0x102}, audio_pid_ok becomes 2, and the list keeps only the
		    	// two positive values.
		    	for(int i = 0; i < audio_pid.length; i++){
		    		if(audio_pid[i] > 0){
		    			audio_pid_ok++; 
		    			new_audio_pid.add(audio_pid[i]);
		    		}
		    	}    	 
		    	
		    	if(pcr_pid > 0)
		    		pcr_pid_ok = 1;
		    	
		    	if(pat_pid == 0)
		    		pat_pid_ok = 1;  	
		    	
		    	if(pmt_pid > 0)
		    		pmt_pid_ok = 1;   
		    	
		    	cmd = CMD_TSSENDSTART;
				cmd += " " + server_roots[handle_index] + "/" + stream;
				cmd += " " + String.valueOf(pcr_pid_ok + audio_pid_ok + video_pid_ok + pat_pid_ok + pmt_pid_ok);//pat and pmt 
				if(video_pid_ok != 0)
					cmd += (" " + 2 + " " + video_pid);
				if(audio_pid_ok != 0){
					for(int j = 0; j < new_audio_pid.size(); j++){
						cmd += (" " + 5 + " " + new_audio_pid.get(j));
					} 
				}	
				if(pcr_pid_ok != 0)
					cmd += (" " + 9 + " " + pcr_pid);
				if(pat_pid_ok != 0)
					cmd += (" " + 243 + " " + pat_pid);
				if(pmt_pid_ok != 0)
					cmd += (" " + 243 + " " + pmt_pid);
			
				Log.i("StartServerSendStream", "StartServerSendStream---> cmd: " + cmd);
				
				start_send = TsWebCmd(Server_handle, cmd);		
				if(start_send == -1){
					Log.e("StartServerSendStream", "StartServerSendStream---> start send stream failed!!!");
				}    	
		    	GetServerInfo();
			}
		}
		return start_send;        
    }
    
    /**
     * Sends "tssendstop <root>/<stream>". The name goes through the same normalization as in
     * StartServerSendStream, so passing the same name produces the same path.
     */
    public int StopServerSendStream(int Server_handle, String stream_name)
    {
    	String stream = null;
    	String cmd = CMD_TSSENDSTOP;
    	int stop_send = param_error;
    	GetServerInfo();
    	if(Server_handle == 0) {
			Log.e("StopServerSendStream", "StopServerSendStream---> handle set 0!!!");	
		}
		else
		{   
			if(server_handles!=null){
				for(int j=0; j<server_handles.length; j++) 
					Log.e("StopServerSendStream", "server_handles" + j + "--> " + server_handles[j] + "  handle:" + Server_handle);
			}else
				Log.e("StopServerSendStream", "server_handles == NULL ");  			  
			int handle_index = GetIndexFromHandle(Server_handle);
			if(handle_index == -1) {
				Log.e("StopServerSendStream", "StopServerSendStream---> handle set invaild!!!");				
			}
			else
			{
			    if (stream_name.trim().length() == 0)
		    		stream = "Stream.mp4";
		    	else if (stream_name.trim().length() > 50)
		    		stream = stream_name.substring(0, 50) + "mp4";
				else
		    		stream = stream_name.trim();
			
				cmd += " " + server_roots[handle_index] + "/" + stream;
				Log.i("StopServerSendStream", "StopServerSendStream---> cmd: " + cmd);
				stop_send = TsWebCmd(Server_handle, cmd);
				if(stop_send == -1){
					Log.e("StopServerSendStream", "StopServerSendStream---> stop send stream failed!!!");
				}    	
		    	GetServerInfo();
			}
		}
	    return stop_send;
    }
	
    /**
     * Sends "tssendchange <count>" followed by tag-2/5/9 pairs, with no path. For video 0, audio
     * 300 and PCR 0, the command is "tssendchange 1 5 300".
     */
    public int ChangeServerSendStream(int Server_handle, int video_pid, int audio_pid, int pcr_pid)
    {
    	String cmd = CMD_TSSENDCHANGE;
    	int video_pid_ok = 0;
    	int audio_pid_ok = 0;
    	int pcr_pid_ok = 0;
    	int change_send = param_error;
    	GetServerInfo();
    	if(Server_handle == 0) {
			Log.e("ChangeServerSendStream", "ChangeServerSendStream---> handle set 0!!!");	
		}
		else
		{	 
			int handle_index = GetIndexFromHandle(Server_handle);
			if(handle_index == -1) {
				Log.e("ChangeServerSendStream", "ChangeServerSendStream---> handle set invaild!!!");				
			}
			else
			{
				if(video_pid > 0)
			    	video_pid_ok = 1;
	    		
			    if(audio_pid > 0)
			    	audio_pid_ok = 1;
	    	    	 
			    if(pcr_pid > 0)
			    	pcr_pid_ok = 1;   	
			    	
			    cmd += " " + String.valueOf(pcr_pid_ok + audio_pid_ok + video_pid_ok);
			    if( video_pid_ok == 1)
			    	cmd += (" " + 2 + " " + video_pid);
			    if(audio_pid_ok == 1)
			    	cmd += (" " + 5 + " " + audio_pid);
			    if(pcr_pid_ok == 1)
			    	cmd += (" " + 9 + " " + pcr_pid);
			
				Log.i("ChangeServerSendStream", "ChangeServerSendStream---> cmd: " + cmd);
				change_send = TsWebCmd(Server_handle, cmd);
				if(change_send == -1){
					Log.e("ChangeServerSendStream", "ChangeServerSendStream---> change send stream failed!!!");
				}    	
		    	GetServerInfo();
			}
		}
	    return change_send;
	    
    }
    
   //------------------------------------------------------------------------------------
   /**
    * Functions:
    * 		Get Infomations of current all Web Servers 
    * Parameter:
    * 		none
    * Returns:
    * 		Web Servers handle, port, root, stream information
    */  
    public int[] GetCurAllServerHandles()
    {
    	// Returns the snapshot array itself, which may be null. A later refresh assigns a new
    	// array and leaves this one unchanged.
    	GetServerInfo();
    	return server_handles;
    }
    
    public int[] GetCurAllServerPorts()
    {
    	GetServerInfo();
    	return server_ports;
    }
    
    /**
     * Uses the snapshot from the last refresh without refreshing first. An unknown handle gives -1.
     */
    public int GetCurServerPort(int handle)
    {
    	int index = GetIndexFromHandle(handle);  
    	return index == -1 ? -1 : server_ports[index];
    }
    
    public String[] GetCurAllServerRoots()
    {
    	GetServerInfo();
    	return server_roots;
    }
    
    /**
     * Uses the current snapshot without refreshing first; returns null for an unknown handle, or
     * for a server whose entry had no root field.
     */
    public String GetCurServerRoot(int handle)
    {    	
    	int index = GetIndexFromHandle(handle);  
    	return index == -1 ? null : server_roots[index];
    }
    
    public String[][] GetCurAllServerStreamsName()
    {
    	GetServerInfo();
    	return server_program;
    }

    /**
     * Uses the snapshot without refreshing; returns null for an unknown handle or a server with no
     * program field.
     */
    public String[] GetCurServerStreamsName(int handle)
    {        
    	int index = GetIndexFromHandle(handle); 
    	return index == -1 ? null : server_program[index];
    }
    
    public String GetCurServerStreamName(int handle, int stream_num)
    {
    	int index = GetIndexFromHandle(handle); 
    	// An unknown handle, a server without streams, or a stream_num outside 0..length-1 returns
    	// null.
    	if(index == -1 || server_program[index] == null || stream_num >= server_program[index].length || stream_num < 0)
    	{
    		Log.e("GetCurServerStreamName", "GetCurServerStreamsName---> stream_num set invaild!!!");
    		return null;
    	}   
    	return server_program[index][stream_num]; 
    }
    
    //-----------------------------
    
    int GetIndexFromHandle(int handle)
    {
    	// Handle 0 or an empty snapshot always maps to -1, the value every caller treats as
    	// "unknown handle".
    	if(handle == 0 || server_handles == null)
    		return -1;
    		
    	int index = -1;
    	// A linear scan returns the index of the first match, so with duplicate handles the
    	// earlier entry wins.
    	for( int i = 0; i < server_handles.length; i++)
    	{
    		if(server_handles[i] == handle)
    		{
    			index = i;
    			break;
    		}
    	}  
    	return index;
    }
  
}
