package app.callconfig;

import app.TupBoolean;

/**
 * 
 * 说明：原始参数配置数据结构。
 * 
 *
 */
public class CallCfgRaw
{
    /**
     * These fields have no access modifier. Code in app.callconfig can read and write them
     * directly, without the setters below.
     */
    int count;
    
    int total;
    
    int weight;
    
    int score;
    
    String prefix;
    
    String suffix;
    
    String separator;
    
    int rank;
    
    int depth;
    
    int height;
    
    int width;
    
    int margin;
    
    int padding;
    
    int scale;
    
    int rotation;
    
    int opacity;
    
    int zoom;
    
    int mode;
    
    String label;
    
    int timeoutMs;
    
    int retries;
    
    int priority;
    
    int batchSize;
    
    int windowSize;
    
    int queueDepth;
    
    String tag;
    
    String owner;
    
    String source;
    
    String target;
    
    int flagBits;
    
    int offset;
    
    int stride;
    
    int limit;
    
    int cap;
    
    String category;
    
    /**
     * groupId and userId are plain ints. Zero is both the default and a value a caller may set, so
     * it cannot mark an unset ID.
     */
    int groupId;
    int userId;
    
    int sessionId;
    
    String hostName;
    
    String domainName;
    
    /**
     * port is an int here, unlike the String port in CallCfgNetwork, and no 0-65535 check is made.
     */
    int port;
    
    String address;
    
    String alias;
    
    /**
     * Holds the reference it is given; no copy is made.
     */
    AudioRecorder handler;
    
    int channel;
    
    int lane;
    
    int slotIndex;
    
    int ringSize;
    
    int frameCount;
    
    int frameSize;
    
    /**
     * reader and writer are separate references, and the same instance may be set for both.
     */
    ConnectionInfo reader;
    
    ConnectionInfo writer;
    
    /**
     * Both TupBoolean fields stay null until their setters run.
     */
    TupBoolean primaryAction;
    
    TupBoolean secondaryAction;
    
    String header;
    
    String footer;
    
    String body;
    
    int state;
    
    /**
     * Every setter here assigns its argument directly, with no range, null or duplicate check.
     */
    public void setCount(int count)
    {
        this.count = count;
    }
    
    public void setTotal(int total)
    {
        this.total = total;
    }
    
    public void setWeight(int weight)
    {
        this.weight = weight;
    }
    
    public void setScore(int score)
    {
        this.score = score;
    }
    
    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }
    
    public void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }
    
    public void setSeparator(String separator)
    {
        this.separator = separator;
    }
    
    public void setRank(int rank)
    {
        this.rank = rank;
    }
    
    public void setDepth(int depth)
    {
        this.depth = depth;
    }
    
    public void setHeight(int height)
    {
        this.height = height;
    }
    
    public void setWidth(int width)
    {
        this.width = width;
    }
    
    public void setMargin(int margin)
    {
        this.margin = margin;
    }
    
    public void setPadding(int padding)
    {
        this.padding = padding;
    }
    
    public void setScale(int scale)
    {
        this.scale = scale;
    }
    
    public void setRotation(int rotation)
    {
        this.rotation = rotation;
    }
    
    public void setOpacity(int opacity)
    {
        this.opacity = opacity;
    }
    
    public void setZoom(int zoom)
    {
        this.zoom = zoom;
    }
    
    public void setMode(int mode)
    {
        this.mode = mode;
    }
    
    public void setLabel(String label)
    {
        this.label = label;
    }
    
    public void setTimeoutMs(int timeoutMs)
    {
        this.timeoutMs = timeoutMs;
    }
    
    public void setRetries(int retries)
    {
        this.retries = retries;
    }
    
    public void setPriority(int priority)
    {
        this.priority = priority;
    }
    
    public void setBatchSize(int batchSize)
    {
        this.batchSize = batchSize;
    }
    
    public void setWindowSize(int windowSize)
    {
        this.windowSize = windowSize;
    }
    
    public void setQueueDepth(int queueDepth)
    {
        this.queueDepth = queueDepth;
    }
    
    public void setTag(String tag)
    {
        this.tag = tag;
    }
    
    public void setOwner(String owner)
    {
        this.owner = owner;
    }
    
    public void setSource(String source)
    {
        this.source = source;
    }
    
    public void setTarget(String target)
    {
        this.target = target;
    }
    
    public void setFlagBits(int flagBits)
    {
        this.flagBits = flagBits;
    }
    
    public void setOffset(int offset)
    {
        this.offset = offset;
    }
    
    public void setStride(int stride)
    {
        this.stride = stride;
    }
    
    public void setLimit(int limit)
    {
        this.limit = limit;
    }
    
    public void setCap(int cap)
    {
        this.cap = cap;
    }
    
    public void setCategory(String category)
    {
        this.category = category;
    }
    
    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }
    
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    
    public void setSessionId(int sessionId)
    {
        this.sessionId = sessionId;
    }
    
    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }
    
    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }
    
    public void setPort(int port)
    {
        this.port = port;
    }
    
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    public void setAlias(String alias)
    {
        this.alias = alias;
    }
    
    public void setChannel(int channel)
    {
        this.channel = channel;
    }
    
    public void setLane(int lane)
    {
        this.lane = lane;
    }
    
    public void setSlotIndex(int slotIndex)
    {
        this.slotIndex = slotIndex;
    }
    
    public void setRingSize(int ringSize)
    {
        this.ringSize = ringSize;
    }
    
    public void setFrameCount(int frameCount)
    {
        this.frameCount = frameCount;
    }
    
    public void setFrameSize(int frameSize)
    {
        this.frameSize = frameSize;
    }
    
    /**
     * Any int is stored; no set of valid states is enforced here.
     */
    public void setState(int state)
    {
        this.state = state;
    }
    
    /**
     * Replaces any earlier handler; passing null drops the reference.
     */
    public void setHandler(AudioRecorder handler)
    {
        this.handler = handler;
    }
    
    public void setReader(ConnectionInfo reader)
    {
        this.reader = reader;
    }
    
    public void setWriter(ConnectionInfo writer)
    {
        this.writer = writer;
    }
    
    public void setPrimaryAction(TupBoolean primaryAction)
    {
        this.primaryAction = primaryAction;
    }
    
    public void setSecondaryAction(TupBoolean secondaryAction)
    {
        this.secondaryAction = secondaryAction;
    }
    
    public void setHeader(String header)
    {
        this.header = header;
    }
    
    public void setFooter(String footer)
    {
        this.footer = footer;
    }
    
    public void setBody(String body)
    {
        this.body = body;
    }
}
