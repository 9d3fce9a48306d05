/*
 * Turns touch down, move and up points into annotation calls on a ConfInstance, choosing each call
 * by the current mode and, when creating, by the annotation type and subtype. Setters fix the
 * drawer, user id, view type, mode and style before touches arrive, and every call asks the drawer
 * for the doc and page id of the current view type. lastPoint carries the down point into later
 * move and up handling, so rectangle and line hit tests span from it to the current point.
 * clearAll and clearMine act only in their own modes and otherwise do nothing.
 */
package com.huawei.meeting;

import android.graphics.PointF;
import android.util.Log;

public class AnnotHandler
{
    /**
     * With the default mode 3, type 12 and subtype 3, a fresh handler starts a creation on down,
     * updates it on each move and finishes it on up.
     */
    private int mode = 3;
    private int annotType = 12;
    private int subType = 3;
    private int pageNo = 0;
    private int viewType = 0;
    
    /**
     * Passed as the hit-test filter in modes 9, 10 and 11 and in clearMine, which overwrites it
     * with its own argument.
     */
    private int userId = 0;
    /**
     * Set on down and advanced after each erasing move, so a line hit test in modes 9, 11 and 12
     * covers only the segment since the previous event.
     */
    PointF lastPoint = new PointF();
     
    /**
     * Must be set before any handle or clear call, because every branch that acts calls it and a
     * null drawer throws NullPointerException.
     */
    private ConfInstance drawer = null;
    
    public void setDrawer(ConfInstance drawer)
    {
        this.drawer = drawer;
    }
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    
    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }
    
    // only annotation types 11..14 are accepted
    public boolean trySetStyle(int annotType, int type, int page)
    {
        // When a type is rejected, for example 15, annotType, subType and pageNo all keep their
        // previous values.
        if ((annotType < 11) || (annotType > 14))
        {
            return false;
        }
        this.annotType = annotType;
        this.subType = type;
        this.pageNo = page;

        return true;
    }
    
    public void setMode(int newMode)
    {
        this.mode = newMode;
    }
    
    public void handleDown(PointF point)
    {
        // Keeps the caller's PointF reference rather than a copy, so later changes to that object
        // also change lastPoint.
        lastPoint = point;
        switch (this.mode)
        {
            case 1:
                drawer.annotHitTestPoint(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), (int)lastPoint.x, (int)lastPoint.y, 0, 0, 1);
                break;
            case 3:
                drawer.annotCreateStart(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), annotType, subType, lastPoint.x, lastPoint.y);
                // Type 13 is created and finished within the down event, while move and up in mode
                // 3 only continue type 12.
                if (annotType == 13) {
                    if ((subType == 1) || (subType == 2)) {
                        // Uses a 60 by 60 box from the point, so (100, 50) gives x from 100 to 160
                        // and y from 50 to 110.
                        drawer.annotCreateCustomerUpdate( this.viewType, pageNo, 1002, (int)lastPoint.x, (int)lastPoint.x + 60, (int)lastPoint.y, (int)lastPoint.y + 60, "");
                    } else if (subType == 0)
                    {
                        // Subtype 0 uses page -1, a 400 by 400 box and a fixed file path, and any
                        // other subtype gets no update before done.
                        drawer.annotCreateCustomerUpdate( this.viewType, -1, 1000, (int)lastPoint.x, (int)lastPoint.x + 400, (int)lastPoint.y, (int)lastPoint.y + 400, "/sdcard/test.jpg");
                    }

                    drawer.annotCreateDone( this.viewType, false);
                }

                break;
            case 5:
                drawer.annotEditStart(this.viewType, (int)lastPoint.x, (int)lastPoint.y);
                break;
            case 6:
                drawer.annotLaserCreate( this.viewType, 0, 0, 6);
                break;
            // Modes 10 and 11 act the same on down: a point hit test filtered by userId, then a
            // delete.
            case 10:
            	drawer.annotHitTestPoint(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), (int)lastPoint.x, (int)lastPoint.y, 2, userId, 1);
                drawer.annotDeleteById(this.viewType);
                break;
            case 11:
            	drawer.annotHitTestPoint(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), (int)lastPoint.x, (int)lastPoint.y, 2, userId, 1);
                drawer.annotDeleteById(this.viewType);
                break;
            // Mode 12 passes 0, 0 where modes 10 and 11 pass the user filter.
            case 12:
            	drawer.annotHitTestPoint(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), (int)lastPoint.x, (int)lastPoint.y, 0, 0, 1);
                drawer.annotDeleteById(this.viewType);
                break;
            default:
                break;
        }
    }
    
    void handleMove(PointF point)
    {
        switch (this.mode)
        {
            case 3:
                if (annotType == 12)
                { 
                    drawer.annotCreateDrawingUpdate(this.viewType, point.x, point.y); 
                    if(Conference.IsOpenLogPrint){
                     Log.i("ConfAnnoHandler...handleActionMove","annotCreateDrawingUpdate  ptCur.y= "+point.y);
                    }
                } 
                break;
            case 5:
                drawer.annotEditUpdate(this.viewType, (int)point.x, (int)point.y);
                break;
            case 6:
                drawer.annotLaserMoveTo( this.viewType, (int)point.x, (int)point.y);
                break;
            // Mode 9 erases only while moving, whereas modes 11 and 12 also erase at the down
            // point.
            case 9:
           	 drawer.annotHitTestLine(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), (int)lastPoint.x, (int)lastPoint.y, (int)point.x, (int)point.y, 5, userId  , 1);
                drawer.annotDeleteById(this.viewType);
                // Without this step, each move would test a line reaching back to the down point
                // instead of the latest segment.
                lastPoint= point;
                if(Conference.IsOpenLogPrint){
                	Log.i("ConfAnnoHandler...handleActionMove...STATE_ERASE_BY_LINE_MYSELF","conf.getCurDocID(viewtype)="+drawer.getDocIdByType(viewType));
                	 Log.i("ConfAnnoHandler...handleActionMove...STATE_ERASE_BY_LINE_MYSELF","userid="+userId);
                	}
	               
	            break;
            case 11:
            	 drawer.annotHitTestLine(this.viewType, drawer.getDocIdByType(this.viewType) , drawer.getPageIdByType(this.viewType), (int)lastPoint.x, (int)lastPoint.y, (int)point.x, (int)point.y, 5, userId, 1); 
                 drawer.annotDeleteById(this.viewType);
                 lastPoint= point;
                 if(Conference.IsOpenLogPrint){
                	Log.i("ConfAnnoHandler...handleActionMove...STATE_ERASE_MYSELF","conf.getCurDocID(viewtype)="+drawer.getDocIdByType(viewType));
                	 Log.i("ConfAnnoHandler...handleActionMove...STATE_ERASE_MYSELF","userid="+userId);
                	}
                break;
	                
            case 12:
           	 drawer.annotHitTestLine(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), (int)lastPoint.x, (int)lastPoint.y, (int)point.x, (int)point.y, 0 , 0, 1);
                drawer.annotDeleteById(this.viewType);
                lastPoint= point;
                if(Conference.IsOpenLogPrint){
                Log.i("ConfAnnoHandler...handleActionMove...STATE_ERASE_ALL","conf.getCurDocID(viewtype)="+drawer.getDocIdByType(viewType));
                }
                break;
            default:
                break;
        }
    }
    
    void handleUp(PointF point)
    {
        switch (this.mode)
        {
            // Modes 2 and 4 hit test the rectangle from the down point to the up point, and only
            // mode 4 deletes what it hits.
            case 2:
            	 drawer.annotHitTestRect(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), (int)lastPoint.x, (int)lastPoint.y, (int)point.x, (int)point.y, 0, 0, 1);
                 break;
            case 3:
                if (annotType == 12)
                {
                    if(Conference.IsOpenLogPrint){
                     Log.i("ConfAnnoHandler...handleActionUp","annotCreateDone  ptCur.y= "+point.y);
                    }
                    drawer.annotCreateDone( this.viewType, false);
                }
                break;
            case 4:
                drawer.annotHitTestRect(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), (int)lastPoint.x, (int)lastPoint.y, (int)point.x, (int)point.y, 0, 0, 1);
                drawer.annotDeleteById(this.viewType);
                break;
            case 5:
                drawer.annotEditDone( this.viewType, (int)point.x, (int)point.y, 0);
                break;
            case 6:
                drawer.annotLaserStop( this.viewType);
                break;
            default:
                break;
        }
    }
    
    public void clearAll()
    {
        switch (this.mode)
        {
        	case 7:
            if(Conference.IsOpenLogPrint){Log.i("handleActionMove...STATE_CLEAR_ALL","viewtype="+viewType);}
        	// Covers a fixed span from -3000 to 3000 on both axes.
        	drawer.annotHitTestRect(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), -3000, -3000, 3000, 3000, 0, 0, 1);
            drawer.annotDeleteById(this.viewType);
                break;
            default:
                break;
                
        }
    }

    public void clearMine(int userid, int width, int height)
    {
        
    	// The id is stored before the mode check, so it changes even when the mode is not 8.
    	this.userId=userid;
    	switch (this.mode)
    	{
    	  case 8:
    			  
    		if(Conference.IsOpenLogPrint){Log.i("handleActionMove...STATE_CLEAR_MYSELF","viewtype="+viewType);}
    		// The rectangle mirrors the given size around the origin, so width 720 and height 1280
    		// give corners (-720, -1280) and (720, 1280).
    		drawer.annotHitTestRect(this.viewType, drawer.getDocIdByType(this.viewType), drawer.getPageIdByType(this.viewType), -width, -height, width, height, 2, userId, 1);
    		drawer.annotDeleteById(this.viewType);
    		break;
    	
    		default:
    			break;
    	}
    }
}
