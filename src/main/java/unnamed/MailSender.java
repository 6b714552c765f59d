/*
 * Sends one plain-text email through a raw SMTP dialogue on a background thread and reports the
 * outcome as events. startSending first loads the sender name, address, server and port from the
 * settings; if one is missing it fires an event naming it and returns null. Otherwise it registers
 * and starts a thread whose run writes the whole dialogue. Each command waits for its reply in
 * readReply, which throws on a reply other than 2xx or 3xx. After closing the connection, run
 * fires its result only if its thread is still registered in ThreadRegistry.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public class MailSender extends ConnectionBase implements Runnable {
    
    private Logger log = Logger.getLogger("net.sysarel.feedreader.mail.MailHandler");
    
    /**
     * These sender fields are filled by loadSettings and must be set before writeMessage runs;
     * startSending keeps that order.
     */
    private String fromName = null;
    
    private String smtpServer = null;
    
    private int smtpPort;
    
    private String fromAddress = null;
    
    private String toAddress = null;
    
    private String subject = null;
    
    private String body = null;
    
    /**
     * Creates a new mail sender.
     * 
     * @param to
     * @param subject
     * @param body
     */
    public MailSender(final String to, final String subject, final String body) {
        
        this.toAddress = to;
        
        this.subject = subject;
        
        this.body = body;
        
    }
    
    /**
     * Loads the sender settings; reports the first missing one as an event.
     * 
     * @return true if all settings are present
     */
    private boolean loadSettings() {
        
        // Each check returns at the first missing value, so one attempt reports only one missing
        // setting; the StringHolder carries that setting's localized label.
        Settings settings = ServiceLocator.getSettings();       
        
        fromName = settings.getString("HW@&name@#*&"); 
        
        if (fromName == null) {

            fireEvent(new StringHolder(ResourceUtil.getString("name")));
            
            return false;
                
        }
        
        fromAddress = settings.getString("^&@#^mail(*@#(");
        
        if (fromAddress == null) {

            fireEvent(new StringHolder(ResourceUtil.getString("mail")));
            
            return false;
                
        }
        
        smtpServer = settings.getString("!T@*smtpServer@#");
        
        if (smtpServer == null) {

            fireEvent(new StringHolder(ResourceUtil.getString("smtp.server.name")));
            
            return false;
                
        }
        
        if (settings.getInt("!&@*smtpPort^!&") == null) {
            
            fireEvent(new StringHolder(ResourceUtil.getString("smtp.server.port")));
            
            return false;
                
        }
        
        smtpPort = settings.getInt("!&@*smtpPort^!&").intValue();
        
        return true;
        
    }
    
    /**
     * Sends the message.
     * 
     * @return A running thread sending the message or null if connection cannot be started.
     */
    public Object startSending() {
                
        try {
                
            if (!loadSettings()) {                
                
                return null;
                    
            }
            
            // Registered before start, so run, which fires its result only while registered,
            // cannot finish before registration.
            Thread t = new Thread(this);
            
            ThreadRegistry.register(t);            
            
            t.start();
            
            return t;
            
        } catch (Exception e) {
            
            fireEvent(new InternalAppErrorEvent(1));
            
            return null;
            
        }
        
    }

    /**
     * Opens a socket connection.
     * 
     * We do not want exceptions here so we acctually notify user from within.
     */
    public SocketConnection openSocket(String url) {
        
        Connection conn = null;
        
        try {
                
            // A null result and an exception both end in a NetworkError event and a null return;
            // on the exception path close is called first.
            conn = connect(url);
            
            if (conn == null) {
                
                fireEvent(new NetworkError(2));
                
                return null;
                    
            }
            
        } catch (Exception e) {
            
            close();            
            
            fireEvent(new NetworkError(2));
            
            return null;
                
        }
        
        return (SocketConnection) conn;
        
    }
    
    /**
     * Writes the SMTP dialogue to the socket, reading the reply to each command.
     * 
     * @throws IOException
     */
    private void writeMessage() throws IOException {
        
        SocketConnection socket = openSocket("socket://" + smtpServer + ":" + (new Integer(smtpPort)).toString());
        
        // Stored in the inherited stream fields, which readReply reads from and close releases in
        // run.
        outputStream = socket.openOutputStream();      
        
        inputStream = socket.openInputStream();
        
        // Reads the server greeting before the first command. Every command below is followed by
        // readReply, so a refused step aborts the dialogue with an IOException.
        readReply();
        
        outputStream.write("HELO there\r\n".getBytes());
        
        readReply();
        
        outputStream.write(("MAIL FROM: " + headerValue(fromAddress) + "\r\n").getBytes());

        readReply();
        
        outputStream.write(("RCPT TO: " + headerValue(toAddress) + "\r\n").getBytes());

        readReply();
        
        outputStream.write("DATA\r\n".getBytes());
        
        readReply();
        
        // Headers follow the DATA reply; the extra CRLF after the Content-Transfer-Encoding line
        // separates them from the body.
        outputStream.write(("Date: " + (new Date()).toString() + "\r\n").getBytes());

        outputStream.write(("From: " + headerValue(fromName) + " <" + headerValue(fromAddress) + ">" + "\r\n").getBytes());
        
        outputStream.write(("To: " + headerValue(toAddress) + "\r\n").getBytes());
        
        outputStream.write(("Subject: " + headerValue(subject) + "\r\n").getBytes());
        
        outputStream.write("Content-Type: text/plain; charset=iso-8859-1\r\n".getBytes());
        
        outputStream.write("Content-Transfer-Encoding: 7bit\r\n\r\n".getBytes());
        
        outputStream.write((bodyText(this.body) + "\r\n").getBytes());
        
        // A line holding only a dot ends the message data; bodyText doubles leading dots so the
        // body cannot produce such a line.
        outputStream.write(".\r\n".getBytes());
        
        readReply();
        
        outputStream.write("QUIT\r\n".getBytes());        
        
    }
    
    /**
     * Reads the server's reply to the last command (its last line, when it
     * has several); one that is not 2xx or 3xx fails the sending.
     * 
     * @throws IOException
     */
    private void readReply() throws IOException {
        
        // Flushes first, so the command just written reaches the server before this blocks on
        // reading.
        outputStream.flush();
        
        String line;
        
        do {
            
            StringBuffer sb = new StringBuffer();
            
            // Reads one byte at a time up to a line feed, taking each byte as one char; the
            // carriage return stays in the line.
            for (int c = inputStream.read(); c != '\n'; c = inputStream.read()) {
                
                if (c == -1) {
                    
                    throw new IOException("connection closed");
                    
                }
                
                sb.append((char) c);
                
            }
            
            // A '-' as the fourth char marks a continued multi-line reply, e.g. '250-SIZE' loops
            // again while '250 OK' ends it, so only the final line is checked.
            line = sb.toString();
            
        } while (line.length() > 3 && line.charAt(3) == '-');
        
        // Only the first digit decides: '354 ...' after DATA passes, while '550 ...' throws with
        // the line as its message.
        if (!line.startsWith("2") && !line.startsWith("3")) {
            
            throw new IOException(line);
            
        }
        
    }
    
    /**
     * Keeps a header or command value on a single line.
     */
    private static String headerValue(String value) {
        
        // String.valueOf turns null into the text 'null'. CR and LF become spaces, so a value
        // cannot start a new header or command, e.g. 'a\r\nb' becomes 'a  b'.
        return String.valueOf(value).replace('\r', ' ').replace('\n', ' ');
        
    }
    
    /**
     * Writes line breaks as CRLF and doubles a leading dot on each line.
     */
    private static String bodyText(String text) {
        
        // Turns CR, LF and CRLF each into CRLF, e.g. 'a\n.b' becomes 'a\r\n..b'; a null text
        // becomes 'null'.
        String value = String.valueOf(text);
        
        StringBuffer sb = new StringBuffer(value.length() + 16);
        
        boolean lineStart = true;
        
        for (int i = 0; i < value.length(); i++) {
            
            char c = value.charAt(i);
            
            if (c == '\r' || c == '\n') {
                
                // A CR followed by LF counts as one break, so the LF is skipped instead of
                // producing a second break.
                if (c == '\r' && i + 1 < value.length() && value.charAt(i + 1) == '\n') {
                    
                    i++;
                    
                }
                
                sb.append("\r\n");
                
                lineStart = true;
                
            } else {
                
                if (lineStart && c == '.') {
                    
                    sb.append('.');
                    
                }
                
                sb.append(c);
                
                lineStart = false;
                
            }
            
        }
        
        return sb.toString();
        
    }
    
    public void run() {        
        
        InternalAppErrorEvent error = null;
        
        try {
            
            writeMessage();
            
        } catch (Exception e) {        
        
            // Exception is caught before Throwable, so ordinary failures get code 7 and errors
            // such as running out of memory get code 0.
            error = new InternalAppErrorEvent(7);
            
        } catch (Throwable th) {
        
            error = new InternalAppErrorEvent(0);
                
        } finally {
            
            close();
            
        }
        
        // A thread unregistered elsewhere during sending fires no events at all.
        if (ThreadRegistry.isRegistered(Thread.currentThread())) {
            
            if (error != null) {
                
                fireEvent(error);
                
            } else {
            
                // DefaultItem reports success; FinishedEvent follows either result.
                fireEvent(new DefaultItem());
            
            }
            
            fireEvent(new FinishedEvent());            
            
            ThreadRegistry.unregister(Thread.currentThread());
            
        }
        
    }
    
}
