/*
 * Builds a PageDtd page model from a page-description XML document, fed by a SAX parser through
 * startElement and endElement. Each recognised start tag creates a model object in a public field,
 * fills it from the tag's attributes, and adds every resource path it meets (src, poster,
 * play/pause images and the like) to the page's source list. The matching end tag attaches that
 * object to its parent and clears the field. Media closed while a group element is open go to that
 * group rather than to the page. A pending vcad object is handed to the next recognised element
 * that closes. pageDtd is created on the first start tag, and the caller reads it once parsing has
 * finished.
 */
package com.bridefen.android.reader.parsefile;

import android.text.TextUtils;

import com.bridefen.android.reader.commonitem.AudioDtd;
import com.bridefen.android.reader.commonitem.BgImageDtd;
import com.bridefen.android.reader.commonitem.CmdDtd;
import com.bridefen.android.reader.commonitem.DynamicADDtd;
import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.HelpInfoDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.ImgSeriesDtd;
import com.bridefen.android.reader.commonitem.ImgSeriesElementDtd;
import com.bridefen.android.reader.commonitem.InputDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.ParamDtd;
import com.bridefen.android.reader.commonitem.RichTextData;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.commonitem.TouchAudioDtd;
import com.bridefen.android.reader.commonitem.VcadDtd;
import com.bridefen.android.reader.commonitem.VideoDtd;
import com.bridefen.android.vcpaper.commonitem.MenubarDtd;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One instance holds the whole parse state, so it should serve one document on one thread at a
 * time; a second parse with the same instance keeps adding to the same pageDtd.
 */
public class ParseXmlRef extends DefaultHandler {
	/**
	 * Replaced on every menubar start tag and attached to the page right away, so the field only
	 * ever holds the last menubar seen.
	 */
	public MenubarDtd menubarDtd;
	public TextDtd textDtd;
	public ImgDtd imgDtd;
	/**
	 * Holds the audio element between its start and end tags; null at all other times, which is
	 * how endElement knows whether there is anything to attach.
	 */
	public AudioDtd audio = null;
	/**
	 * Created on each touch_audio start tag; endElement adds it to the page but leaves the field
	 * set until the next touch_audio start replaces it.
	 */
	public TouchAudioDtd touchAudio; 
	public BgImageDtd bgImage;
	public VideoDtd videoDtd = null;
	/**
	 * Pending vcad data. It is created on a vcad start tag and handed on by endElement to
	 * whichever of bg_img, audio, touch_audio, focus, img, text, video, group, elements_group or
	 * img_series closes next, then reset to null.
	 */
	public VcadDtd vcadDtd;
	public ParamDtd paramDtd = null;
	public RichTextData richTextData;
	public DynamicADDtd dynamicADDtd;
	
	/**
	 * Open focus element; endElement gives it to the open image if there is one, otherwise to the
	 * page.
	 */
	public FocusDtd focusDtd = null;
	
	public CmdDtd cmdDtd;
	
	public ImgSeriesDtd imgSeriesDtd;
	public ImgSeriesElementDtd imgSeriesElementDtd;
	/**
	 * Open elements_group; group elements are collected into it and it is handed to the page when
	 * it closes.
	 */
	public ElementGroupDtd elementGroup = null;
	/**
	 * Open group entry. While it is non-null, audio, img, text, rich_text and video elements are
	 * added to this entry instead of to the page, e.g. an img inside group ends up in
	 * egElement.addImg and not in pageDtd.addImg.
	 */
	public EGElementDtd egElement = null;
	public int currentState = 0;
	
	/**
	 * Root of the result. startElement creates it before handling any tag, so every attach call in
	 * endElement can assume it exists.
	 */
	public PageDtd pageDtd = null;
	
	public InputDtd inputDtd = null;
	
	/**
	 * Created on the first body tag and reused for later ones; only its text type is filled here,
	 * and it stays in this field for the caller.
	 */
	public HelpInfoDtd helpInfoDtd = null;
	
	/**
	 * Counts text start tags across the life of the handler; nothing here resets it, so a reused
	 * handler keeps counting.
	 */
	public int textCount = 0;
	public ParseXmlRef(){
		
	}
	/**
	 * Character data is ignored, so all content, including a text element's content, must come
	 * from attributes; text between tags is dropped.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void endDocument() {
	}

	/**
	 * Pairs with startElement: for each recognised tag it attaches the object built at the start
	 * tag to its parent and clears the field. This keeps at most one open object of each kind, so
	 * nesting two elements of the same kind would overwrite the outer one.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Without namespace processing some parsers report an empty or null local name, so the
		// qualified name is used instead, as in startElement.
		if (localName == null || localName.length() <= 0) {
			localName = qName;
		}
		// A bg_img takes the pending vcad first and is then set as the page's only background; a
		// later bg_img replaces the earlier one through setBgImage.
		if (localName.equals("bg_img")) {
			if (vcadDtd != null) {
				bgImage.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			if (bgImage != null) {
				pageDtd.setBgImage(bgImage);
				bgImage = null;
			}

		} else if (localName.equals("audio")) {
			
			// The vcad is applied before the audio is handed on, so the vcad data travels with the
			// object wherever it is attached.
			if (vcadDtd != null) {
				audio.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			
			// Example: elements_group > group > audio leaves egElement non-null when audio closes,
			// so the audio goes to egElement.addAudio; a top-level audio goes to pageDtd.setAudio
			// instead.
			if (audio != null) {
				if(egElement!=null)
					egElement.addAudio(audio);
				else
				    pageDtd.setAudio(audio);
				audio = null;
			}

		} else if (localName.equals("touch_audio")) {
			
			if (vcadDtd != null) {
				touchAudio.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			
			// Touch audios are collected as a list on the page, unlike plain audio, which is a
			// single value there.
			if (touchAudio != null) {
				
                pageDtd.addAudios(touchAudio);
				
			}

		} else if (localName.equals("focus")) {
			
			if (vcadDtd != null) {
				focusDtd.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			
			
			// imgDtd is non-null only between an img's start and end tags, so a focus nested
			// inside an img goes to that image; a focus after the img has closed sees null and
			// goes to the page.
			if (focusDtd != null) {
				if (imgDtd != null) {
					imgDtd.addFocus(focusDtd);
				} else {
					pageDtd.addFocus(focusDtd);
				}
				focusDtd = null;
			}

		}
		else if (localName.equals("img")) {
			
			if (vcadDtd != null) {
				imgDtd.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			
			
			// The image is cleared after attaching, which also ends the window in which focus
			// elements are routed to it.
			if (imgDtd != null) {
				if(egElement!=null)
					egElement.addImg(imgDtd);
				else
				    pageDtd.addImg(imgDtd);
				imgDtd = null;
			}

		} else if (localName.equals("text")) {
			
			if (vcadDtd != null) {
				textDtd.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			
			// Text follows the same routing as img: the open group entry if any, otherwise the
			// page.
			if (textDtd != null) {
				if(egElement!=null)
					egElement.addText(textDtd);
				else
				   pageDtd.addText(textDtd);
				textDtd = null;
			}
		} 
		else if (localName.equals("rich_text")) {
			// No vcad handling here, so a vcad inside rich_text stays pending and is picked up by
			// the next recognised element that closes.
			if (richTextData != null) {
				if(egElement!=null)
					egElement.addRichText(richTextData);
				else
				  pageDtd.addRichText(richTextData);
				richTextData = null;
			}
		} 
		else if (localName.equals("video")) {
			
			if (vcadDtd != null) {
				videoDtd.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			
			// The video's src is added to the page's source list when the element closes, after
			// its child param tags have been handled, whereas its poster was added at the start
			// tag.
			if (videoDtd != null) {
				pageDtd.addSrcList(videoDtd.getSrc());
				if(egElement!=null)
					egElement.addVideo(videoDtd);
				else
				  pageDtd.addVideo(videoDtd);
				videoDtd = null;
			}
		} 
		else if (localName.equals("group")) {
			
			if (vcadDtd != null) {
				egElement.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			
			// Clearing egElement here makes media after this group go back to the page.
			if (egElement != null) {
				elementGroup.addGroupArray(egElement);
				egElement = null;
			}
		}
		else if (localName.equals("elements_group")) {
			if (vcadDtd != null) {
				elementGroup.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			// Clearing elementGroup ends the group; a later elements_group starts a fresh one.
			if (elementGroup != null) {
			   pageDtd.AddElementGroup(elementGroup);
			   elementGroup = null;
		    }
		}
		else if (localName.equals("img_series_element")) {
			// Each series element is appended to the open series in document order; seq is stored
			// on the element but the order here is the order of the tags.
			if (imgSeriesDtd != null) {
				imgSeriesDtd.addImgSeriesElementDtdList(imgSeriesElementDtd);
				imgSeriesElementDtd = null;
			}
		}

		else if (localName.equals("img_series")) {
			
			if (vcadDtd != null) {
				imgSeriesDtd.setVcdDtd(vcadDtd);
				vcadDtd = null;
			}
			
			// The whole series, with its elements, is handed to the page only when img_series
			// closes.
			if (imgSeriesDtd != null) {
				pageDtd.addImgSeriesDtdList(imgSeriesDtd);
				imgSeriesDtd = null;
			}
		}
		
	}

	/**
	 * No state is reset here, so fields left over from an earlier parse with this handler carry
	 * into the next one.
	 */
	@Override
	public void startDocument() {

	}

	/**
	 * Dispatches on the tag name: each branch builds or reuses the matching field and reads its
	 * attributes by local name, ignoring unknown ones. Numeric attributes go through Integer/Long
	 * parsing, which throws NumberFormatException on a non-numeric or empty value; that exception
	 * leaves the handler and stops the parse.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Runs on every start tag, so the root tag itself creates the page before any child needs
		// it.
		if (pageDtd == null) {
			pageDtd = new PageDtd();
		}

		// Falls back to the qualified name the same way endElement does, so both methods compare
		// the same name for a tag.
		if (localName == null || localName.length() <= 0) {
			localName = qName;
		}

		 // A menubar has no end-tag handling, so it is attached to the page here as soon as its
		 // height is read.
		 if (localName.equals("menubar")) {
			menubarDtd = new MenubarDtd();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("height")) {
					menubarDtd.setHeight(Integer.parseInt(attributes.getValue(i)));
				}
			}
			pageDtd.setMenubarDtd(menubarDtd);
		}
		 else if (localName.equals("bg_img")) {

			// Reuses an existing object only if one is still open; endElement clears it, so each
			// bg_img normally starts from a new BgImageDtd.
			if (bgImage == null) {
				bgImage = new BgImageDtd();
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("src")) {
					bgImage.setSrc(attributes.getValue(i));
					// Resource paths are added to the page list as they are read, so the list
					// follows document and attribute order and may contain the same path more than
					// once.
					pageDtd.addSrcList(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("width")) {
					bgImage.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					bgImage.setHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("x")) {
					bgImage.setX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					bgImage.setY(Integer.parseInt(attributes.getValue(i)));
				}
			}

		} 
		else if (localName.equals("audio")) {

			audio = new AudioDtd();

			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("src")) {
					audio.setSrc(attributes.getValue(i));
					pageDtd.addSrcList(attributes.getValue(i));

				} else if (attributes.getLocalName(i).equals("repeat")) {
					audio.setRepeat(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("delaytime")) {
					audio.setDelaytime(Long.parseLong(attributes.getValue(i)));
				} 
				else if (attributes.getLocalName(i).equals("delay_time")) {
					audio.setDelaytime(Long.parseLong(attributes.getValue(i)));
				} 
				else if (attributes.getLocalName(i).equals("range")) {
					audio.setRange(Integer.parseInt(attributes.getValue(i)));
					
				}
			}

		} 
		
		
		else if (localName.equals("touch_audio")) {

			touchAudio = new TouchAudioDtd();

			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("src")) {
					touchAudio.setSrc(attributes.getValue(i));
					pageDtd.addSrcList(attributes.getValue(i));

				} else if (attributes.getLocalName(i).equals("repeat")) {
					touchAudio.setRepeat(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("interrupt")) {
			
					// interrupt is stored as the raw string, with no parsing or validation here.
					touchAudio.setInterrupt(attributes.getValue(i));
				} 
				else if (attributes.getLocalName(i).equals("play_img")) {
					// The play and pause images are resources too, so both go into the page's
					// source list next to the audio src.
					touchAudio.setPlayImg(attributes.getValue(i));
					pageDtd.addSrcList(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("pause_img")) {
					touchAudio.setPauseImag(attributes.getValue(i));
					pageDtd.addSrcList(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("x")) {
					touchAudio.setX(Integer.parseInt(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals("y")) {
					touchAudio.setY(Integer.parseInt(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals("width")) {
					touchAudio.setWidth(Integer.parseInt(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals("height")) {
					touchAudio.setHeight(Integer.parseInt(attributes.getValue(i)));
				}else if (attributes.getLocalName(i).equals("autostart")) {
					// Autostart is only ever set to true; "TRUE" or "True" also match, and any
					// other value leaves the object's default untouched. auto_start below is the
					// same flag under a second spelling.
					if(attributes.getValue(i).equalsIgnoreCase("true")){
						touchAudio.setAutostart(true);
					}
					
				}
				else if (attributes.getLocalName(i).equals("auto_start")) {
					if(attributes.getValue(i).equalsIgnoreCase("true")){
						touchAudio.setAutostart(true);
					}
					
				}
				else if (attributes.getLocalName(i).equals("progressbar")) {
					// progressbar and progress_bar are two spellings of the same string setting;
					// the later attribute wins.
					touchAudio.setProgressbar(attributes.getValue(i));
					
				}
				else if (attributes.getLocalName(i).equals("progress_bar")) {
					touchAudio.setProgressbar(attributes.getValue(i));
					
				}
				else if(attributes.getLocalName(i).equals("bar_x")){
					touchAudio.setBarX(Integer.parseInt(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("bar_y")){
					touchAudio.setBarY(Integer.parseInt(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("bar_width")){
					touchAudio.setBarWith(Integer.parseInt(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("bar_height")){
					touchAudio.setBarHeigth(Integer.parseInt(attributes.getValue(i)));
				}
			}

		} 
		
		
		else if (localName.equals("focus")) {

			focusDtd = new FocusDtd();

			for (int i = 0; i < attributes.getLength(); i++) {

				if (attributes.getLocalName(i).equals("x")) {
					focusDtd.setX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					focusDtd.setY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("width")) {
					focusDtd.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					focusDtd.setHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("sign_x")) {
					focusDtd.setSignX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("sign_y")) {
					focusDtd.setSignY(Integer.parseInt(attributes.getValue(i)));
				} 
				else if (attributes.getLocalName(i).equals("destination")) {
					focusDtd.setDestination(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("type")) {
					focusDtd.setType(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("destination_area_x")) {
					// An empty destination area value is skipped, so setDestinationAreaX is never
					// called and the value the object already has is kept instead of parseInt
					// throwing on "".
					if(!TextUtils.isEmpty(attributes.getValue(i))){
						focusDtd.setDestinationAreaX(Integer.parseInt(attributes.getValue(i)));
					}
					
				}
				else if (attributes.getLocalName(i).equals("destination_area_y")) {
					
					if(!TextUtils.isEmpty(attributes.getValue(i))){
						focusDtd.setDestinationAreaY(Integer.parseInt(attributes.getValue(i)));
					}
				}
				else if (attributes.getLocalName(i).equals("destination_area_width")) {
					
					if(!TextUtils.isEmpty(attributes.getValue(i))){
						focusDtd.setDestinationAreaWidth(Integer.parseInt(attributes.getValue(i)));
					}
				}
				else if (attributes.getLocalName(i).equals("destination_area_height")) {
					if(!TextUtils.isEmpty(attributes.getValue(i))){
						focusDtd.setDestinationAreaHeight(Integer.parseInt(attributes.getValue(i)));
					}
				}
				else if (attributes.getLocalName(i).equals("action_type")) {
					focusDtd.setActionType(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("sign_duration")) {
					// new Integer parses the string as parseInt does and throws on a bad value
					// just the same.
					focusDtd.setSignDuration(new Integer(attributes.getValue(i)));
				}
				
			}
			// The focus object's resource is added once after all attributes are read, so it
			// reflects the final attribute values.
			pageDtd.addSrcList(focusDtd.getScr());

		}
		else if (localName.equals("text")) {

			textDtd = new TextDtd();
			// Counted before the attributes are read, so a text tag that later fails to parse has
			// still been counted.
			textCount++;
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("x")) {
					textDtd.setX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					textDtd.setY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("width")) {
					textDtd.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					textDtd.setHeight(Integer.parseInt(attributes.getValue(i)));
				} 
				else if (attributes.getLocalName(i).equals("content")) {
					textDtd.setContent(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("font_color")) {
					textDtd.setFont_color(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("font_size")) {
					textDtd.setFontSize(Integer.parseInt(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals("bg_color")) {
					textDtd.setBgColor(attributes.getValue(i));
				}else if (attributes.getLocalName(i).equals("type")) {
					textDtd.setType(attributes.getValue(i));
				}else if (attributes.getLocalName(i).equals("bg_color_alpha")) {
					textDtd.setBgColorAlpha(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("font_color_alpha")) {
					textDtd.setFontColorAlpha(attributes.getValue(i));
				}

			}

			// Added after the loop, so whatever getSrc returns is based on all of this tag's
			// attributes.
			pageDtd.addSrcList(textDtd.getSrc());

		} 
		else if (localName.equals("rich_text")) {

			richTextData = new RichTextData();

			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("x")) {
					richTextData.setX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					richTextData.setY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("width")) {
					richTextData.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					richTextData.setHeight(Integer.parseInt(attributes.getValue(i)));
				} 
				else if (attributes.getLocalName(i).equals("src")) {
					richTextData.setSrc(attributes.getValue(i));
					pageDtd.addSrcList(attributes.getValue(i));
				} 
				
				else if (attributes.getLocalName(i).equals("bg_color")) {
					richTextData.setBgColor(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("action_type")) {
					richTextData.setActionType(attributes.getValue(i));		
				}
				
			}
		} 
		
		else if (localName.equals("img")) {

			// A new image is made for each img tag; any focus tags before its end tag will be
			// attached to it.
			imgDtd = new ImgDtd();
			for (int i = 0; i < attributes.getLength(); i++) {
				System.out.println(attributes.getLocalName(i));
				if (attributes.getLocalName(i).equals("x")) {
					imgDtd.setX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					imgDtd.setY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("width")) {
					imgDtd.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					imgDtd.setHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("src")) {
					imgDtd.setSrc(attributes.getValue(i));
					pageDtd.addSrcList(attributes.getValue(i));

				} else if (attributes.getLocalName(i).equals("action_type")) {
					imgDtd.setActionType(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("float_area_x")) {
					imgDtd.setFloatAreaX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("float_area_y")) {
					imgDtd.setFloatAreaY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("float_area_width")) {
					imgDtd.setFloatAreaWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("float_area_height")) {
					imgDtd.setFloatAreaHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("type")) {
					imgDtd.setType(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("rotation_angle")) {
					imgDtd.setRotation_angle(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("view_point")) {
					imgDtd.setView_point(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("path_points")) {
					imgDtd.setPathPoints(attributes.getValue(i));
				}

			}

		}  
		else if (localName.equals("video")) {

			// Kept if a video is still open, so a video nested inside another video would write
			// into the outer one.
			if (videoDtd == null) {
				videoDtd = new VideoDtd();
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("x")) {
					videoDtd.setX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					videoDtd.setY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("width")) {
					videoDtd.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					videoDtd.setHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("interrupt")) {
					videoDtd.setInterrupt(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("poster")) {
					videoDtd.setPoater(attributes.getValue(i));
					pageDtd.addSrcList(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("action_type")) {
					videoDtd.setActionType(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("end_action")) {
					videoDtd.setEndAtion(attributes.getValue(i));
				}
			}

		}
		else if (localName.equals("param")) {

			paramDtd = new ParamDtd();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("name")) {
					paramDtd.setName(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("value")) {
					paramDtd.setValue(attributes.getValue(i));
				}
			}
			// params only belong to the video currently being parsed
			if (videoDtd != null) {
				videoDtd.addParamDtd(paramDtd);
			}

		}
		else if (localName.equals("input")) {

			inputDtd = new InputDtd();
			// Only the first attribute is checked; if type is not first it is ignored. With no
			// attributes, getLocalName(0) is null under the SAX contract, the check fails, and the
			// input keeps its default type.
			if ("type".equals(attributes.getLocalName(0))) {
				inputDtd.setType(attributes.getValue(0));
			}
			// Inputs have no end-tag handling, so each one is added to the page at its start tag.
			pageDtd.addInput(inputDtd);

		}
		else if (localName.equals("body")) {

			if (helpInfoDtd == null) {
				helpInfoDtd = new HelpInfoDtd();
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("text")) {
					helpInfoDtd.setTextType(attributes.getValue(i));
				}
			}

		}
		else if(localName.equals("elements_group")){
			// The old group is dropped without being attached; only an elements_group that reaches
			// its end tag reaches the page.
			elementGroup = null;
			elementGroup = new ElementGroupDtd();
			for(int i = 0; i<attributes.getLength(); i++){
				if(attributes.getLocalName(i).equals("switch_method")){
					elementGroup.setSwitchMethod(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("click_select_type")){
				    elementGroup.setClickSelectType(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("slip_action")){
				    elementGroup.setSlipAction(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("set_type")){
					elementGroup.setSetType(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("x")){
					elementGroup.setX(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("y")){
					elementGroup.setY(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("width")){
					elementGroup.setWidth(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("height")){
					elementGroup.setHeight(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("auto_play")){
					// Like the other boolean flags, only a case-insensitive "true" changes
					// anything.
					if(attributes.getValue(i).equalsIgnoreCase("true")){
						elementGroup.setAutoPlay(true);
					}
				}
				else if(attributes.getLocalName(i).equals("internal")){
					// internal is parsed as a Long, so a value with a decimal point or unit suffix
					// throws.
					elementGroup.setInternal(new Long(attributes.getValue(i)));
				}
				
			}
		}
		else if(localName.equals("group")){
			// Opening a group redirects the media routing in endElement to this new entry until
			// the group closes.
			egElement = null;
			egElement = new EGElementDtd();
			for(int i = 0; i<attributes.getLength(); i++){
				if(attributes.getLocalName(i).equals("order")){
					egElement.setOrder(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("x")){
					egElement.setX(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("y")){
					egElement.setY(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("width")){
					egElement.setWidth(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("height")){
					egElement.setHeight(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("src_img_selected")){
					egElement.setSrcImgSelected(attributes.getValue(i));
					// Both the selected and deselected images of the entry go into the page's
					// source list.
					pageDtd.addSrcList(attributes.getValue(i));	
				}
				else if(attributes.getLocalName(i).equals("src_img_deselected")){
					egElement.setSrcImgDeselected(attributes.getValue(i));
					pageDtd.addSrcList(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("action_type")){
					egElement.setActionType(attributes.getValue(i));
				}
			}
		}
		else if(localName.equals("cmd")){
			 // Commands are added to the page at the start tag, so attributes have to be read in
			 // this loop before the addCmd call below.
			 cmdDtd = null;
			 cmdDtd = new CmdDtd();
			 for(int i = 0; i<attributes.getLength(); i++){
				 if(attributes.getLocalName(i).equals("name")){
					 cmdDtd.setName(attributes.getValue(i));
				 }
				 else if(attributes.getLocalName(i).equals("paras")){
					 cmdDtd.setParas(attributes.getValue(i));
				 }
				 else if(attributes.getLocalName(i).equals("x")){
					 cmdDtd.setX(new Integer(attributes.getValue(i)));
				 }
				 else if(attributes.getLocalName(i).equals("y")){
					 cmdDtd.setY(new Integer(attributes.getValue(i)));
				 }
				 else if(attributes.getLocalName(i).equals("width")){
					 cmdDtd.setWidth(new Integer(attributes.getValue(i)));
				 }
				 else if(attributes.getLocalName(i).equals("height")){
					 cmdDtd.setHeight(new Integer(attributes.getValue(i)));
				 }
				 else if(attributes.getLocalName(i).equals("img_name")){
					 cmdDtd.setImageName(attributes.getValue(i));
					 pageDtd.addSrcList(attributes.getValue(i));
				 }
			 }	
			 pageDtd.addCmd(cmdDtd);
		}
		else if (localName.equals("img_series")) {
			// A new series replaces any open one; the old one only reached the page if its end tag
			// was handled first.
			imgSeriesDtd = null;
			imgSeriesDtd = new ImgSeriesDtd();

			for (int i = 0; i < attributes.getLength(); i++) {

				if (attributes.getLocalName(i).equals("x")) {
					imgSeriesDtd.setX(new Integer(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					imgSeriesDtd.setY(new Integer(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("width")) {
					imgSeriesDtd.setWidth(new Integer(
							attributes.getValue(i)));

				} else if (attributes.getLocalName(i).equals("height")) {
					imgSeriesDtd.setHeight(new Integer(attributes
							.getValue(i)));

				} else if (attributes.getLocalName(i).equals("repeat")) {
					imgSeriesDtd.setRepeat(new Integer(attributes
							.getValue(i)));
					
				} 
				else if (attributes.getLocalName(i).equals("action_type")) {
					imgSeriesDtd.setActionType(attributes.getValue(i));
				} 
				else if (attributes.getLocalName(i).equals("path_points")) {
					imgSeriesDtd.setPathPoints(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("switch_method")) {
					// switch_method here is a boolean flag, unlike the string switch_method of
					// elements_group.
					if(attributes.getValue(i).equalsIgnoreCase("true")){
						imgSeriesDtd.setSwitchMethod(true);
					}					
				}
				else if (attributes.getLocalName(i).equals("autoplay")) {
					if(attributes.getValue(i).equalsIgnoreCase("true")){
						imgSeriesDtd.setAutoplay(true);
					}					
				}
				else if (attributes.getLocalName(i).equals("reverse")) {
					if(attributes.getValue(i).equalsIgnoreCase("true")){
						imgSeriesDtd.setReverse(true);
					}
				}
				else if (attributes.getLocalName(i).equals("delay_time")) {
					// delay_time is parsed as a Long; an empty value throws instead of being
					// skipped.
					imgSeriesDtd.setDelayTime(new Long(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals("slip_action")) {
					imgSeriesDtd.setSlipAction(attributes.getValue(i));
				}
				
			}

		} 
		else if (localName.equals("img_series_element")) {
			// Each series element replaces the field; endElement adds it to the open series, so an
			// element outside any img_series is not added anywhere.
			imgSeriesElementDtd = null;
			imgSeriesElementDtd = new ImgSeriesElementDtd();
			for (int j = 0; j < attributes.getLength(); j++) {
				if (attributes.getLocalName(j).equals("src")) {
					imgSeriesElementDtd.setSrc(attributes.getValue(j));
					pageDtd.addSrcList(attributes.getValue(j));

				} else if (attributes.getLocalName(j).equals("internal")) {

					imgSeriesElementDtd.setInternal(new Long(attributes.getValue(j)));

				} else if (attributes.getLocalName(j).equals("seq")) {

					imgSeriesElementDtd.setSeq(new Integer(attributes.getValue(j)));

				}

			}
		} 
		// attached to the enclosing element when that element closes
		else if (localName.equals("vcad")) {
			
			// An existing pending vcad is reused, so two vcad tags before any element closes
			// merge, with the later key and name overwriting the earlier ones.
			if (vcadDtd == null) {
				vcadDtd = new VcadDtd();
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("key")) {
					vcadDtd.setKey(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("name")) {
					vcadDtd.setName(attributes.getValue(i));
				}
			}	
		} 
		
		else if (localName.equals("dynamic_ad_placeholder")){
			
			// Dynamic placeholders are added to the page at the start tag; a new object is made
			// each time, so each placeholder is a separate entry.
			dynamicADDtd = new DynamicADDtd();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("key")) {
					dynamicADDtd.setKey(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("x")) {
					dynamicADDtd.setX(new Integer(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals("y")) {
					dynamicADDtd.setY(new Integer(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals("width")) {
					dynamicADDtd.setWidth(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("height")){
					dynamicADDtd.setHeight(new Integer(attributes.getValue(i)));
				}
				else if(attributes.getLocalName(i).equals("img_src")){
					dynamicADDtd.setImgSrc(attributes.getValue(i));
				}
			}
			pageDtd.addDynamicADDtd(dynamicADDtd);

		}

		
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) {

	}

}
