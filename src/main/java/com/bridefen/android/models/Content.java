/*
 * Holds the metadata of one content item and can build it from XML. The string constructor runs a
 * SAX parse whose handler passes the content element's attributes to parseXmlAttrs and each nested
 * package element to AddPackage. parseXmlAttrs is also called by the list handler, which fills a
 * fresh Content for every list entry the same way. isCompareToContent compares two items field by
 * field, allowing a small tolerance on the score.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

public class Content implements Serializable
{
	private static final long	serialVersionUID	= 3749287057075026417L;
	private int					id;
	private String				name;
	private String				author;
	private String				desc;
	private String				icon;
	private String				cover;
	private String				type;
	private String				mcpCode;
	private String				mcpName;
	private String				channels;
	/**
	 * Parsed with Float.parseFloat from the score attribute and compared with a tolerance rather
	 * than exactly.
	 */
	private float				score;
	private int					scoreCount;
	private String				hit;
	private String				comment;
	/**
	 * Null until a date attribute is parsed; a date the pattern cannot read becomes the current
	 * time instead.
	 */
	private Date				date;
	private String				remark;
	/**
	 * Null until the first AddPackage or setPkgs call, so getPkgs returns null, not an empty list,
	 * for an item without packages.
	 */
	private List<Package>		pkgs;

	/**
	 * Every string field starts as an empty string, so string getters on a blank item return ""
	 * rather than null; id, score and scoreCount start at zero, while date and pkgs stay null.
	 */
	public Content()
	{
		this.name = "";
		this.author = "";
		this.desc = "";
		this.icon = "";
		this.cover = "";
		this.type = "";
		this.channels = "";
		this.hit = "";
		this.comment = "";
		this.remark = "";
		this.mcpCode = "";
		this.mcpName = "";
	}

	/**
	 * Any parser or handler failure, including a bad number in an attribute, surfaces as
	 * BrideFenParseException.
	 */
	public Content(String xml) throws BrideFenParseException
	{

		// 解析xml
		ByteArrayInputStream is = null;
		is = new ByteArrayInputStream(xml.getBytes());

		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// These features turn off external general entities, external parameter entities and
			// loading of an external DTD, so the parse reads only the bytes of the given string.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser sp = spf.newSAXParser();
			sp.parse(is, new ContentParserXmlHandler(this));
		}
		catch (Exception e)
		{
			throw new BrideFenParseException(e);
		}
		finally
		{
			// Closing a byte array stream has no effect, so any error it raises is ignored.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (Throwable t)
				{

				}
			}
		}
	}

	/**
	 * Creates the list on first use and then appends in call order, so packages keep document
	 * order and duplicates are kept.
	 */
	public void AddPackage(Package pkg)
	{
		if (this.pkgs == null)
			this.pkgs = new ArrayList<Package>();

		this.pkgs.add(pkg);
	}

	public String getAuthor()
	{
		return this.author;
	}

	public String getChannels()
	{
		return this.channels;
	}

	public String getComment()
	{
		return this.comment;
	}

	public String getCover()
	{
		return this.cover;
	}

	public Date getDate()
	{
		return this.date;
	}

	public String getDesc()
	{
		return this.desc;
	}

	public String getHit()
	{
		return this.hit;
	}

	public String getIcon()
	{
		return this.icon;
	}

	public int getId()
	{
		return this.id;
	}

	public String getMcpCode()
	{
		return this.mcpCode;
	}

	public String getMcpName()
	{
		return this.mcpName;
	}

	public String getName()
	{
		return this.name;
	}

	public List<Package> getPkgs()
	{
		return this.pkgs;
	}

	public String getRemark()
	{
		return this.remark;
	}

	public Float getScore()
	{
		return this.score;
	}

	public int getScoreCount()
	{
		return this.scoreCount;
	}

	public String getType()
	{
		return this.type;
	}

	/**
	 * 比较是否相同内容
	 */
	public boolean isCompareToContent(Content content)
	{
		// Returns true only when id, name, icon, cover, type, mcpCode, mcpName, channels, score,
		// scoreCount, hit, comment, date and remark all match; author, desc and the package list
		// are not compared. The checks run in that order and stop at the first difference.
		if (content == null)
		{
			return false;
		}

		if (this.getId() != content.getId())
		{
			return false;
		}

		if (this.getName() == null && content.getName() != null)
		{
			return false;
		}
		else if (!this.getName().equals(content.getName()))
		{
			return false;
		}

		if (this.getIcon() == null && content.getIcon() != null)
		{
			return false;
		}
		else if (!this.getIcon().equals(content.getIcon()))
		{
			return false;
		}

		if (this.getCover() == null && content.getCover() != null)
		{
			return false;
		}
		else if (!this.getCover().equals(content.getCover()))
		{
			return false;
		}

		if (this.getType() == null && content.getType() != null)
		{
			return false;
		}
		else if (!this.getType().equals(content.getType()))
		{
			return false;
		}

		if (this.getMcpCode() == null && content.getMcpCode() != null)
		{
			return false;
		}
		else if (!this.getMcpCode().equals(content.getMcpCode()))
		{
			return false;
		}

		if (this.getMcpName() == null && content.getMcpName() != null)
		{
			return false;
		}
		else if (!this.getMcpName().equals(content.getMcpName()))
		{
			return false;
		}

		if (this.getChannels() == null && content.getChannels() != null)
		{
			return false;
		}
		else if (!this.getChannels().equals(content.getChannels()))
		{
			return false;
		}

		// Scores within 0.0001 of each other count as equal, so 4.5 and 4.50005 match while 4.5
		// and 4.5002 do not.
		if (Math.abs(this.getScore() - content.getScore()) > 0.0001f)
		{
			return false;
		}

		if (this.getScoreCount() != content.getScoreCount())
		{
			return false;
		}
		if (this.getHit() == null && content.getHit() != null)
		{
			return false;
		}
		else if (!this.getHit().equals(content.getHit()))
		{
			return false;
		}

		if (this.getComment() == null && content.getComment() != null)
		{
			return false;
		}
		else if (!this.getComment().equals(content.getComment()))
		{
			return false;
		}

		if (!this.getDate().equals(content.getDate()))
		{
			return false;
		}

		if (this.getRemark() == null && content.getRemark() != null)
		{
			return false;
		}
		else if (!this.getRemark().equals(content.getRemark()))
		{
			return false;
		}

		return true;
	}

	/**
	 * Routes each attribute to a setter by exact, case-sensitive name; unknown names are skipped
	 * and a repeated name overwrites the earlier value. A malformed id, score or scoreCount throws
	 * NumberFormatException out of this method, while a bad date falls back instead. Fields with
	 * no attribute keep their current value.
	 */
	public void parseXmlAttrs(Attributes attrs)
	{
		if (attrs != null)
		{
			for (int i = 0; i < attrs.getLength(); i++)
			{
				if (attrs.getLocalName(i).equals("id"))
				{
					this.setId(Integer.parseInt(attrs.getValue(i)));
				}
				else if (attrs.getLocalName(i).equals("name"))
				{
					this.setName(attrs.getValue(i));
				}
				else if (attrs.getLocalName(i).equals("author"))
				{
					this.setAuthor(attrs.getValue(i));
				}
				else if (attrs.getLocalName(i).equals("desc"))
				{
					this.setDesc(attrs.getValue(i));
				}
				else if (attrs.getLocalName(i).equals("icon"))
				{
					if (attrs.getValue(i) != null)
					{
						// Percent escapes become characters again and '+' becomes a space, so
						// "a%2Fb+c" becomes "a/b c".
						this.setIcon(URLDecoder.decode(attrs.getValue(i)));
					}
				}
				else if (attrs.getLocalName(i).equals("cover"))
				{
					if (attrs.getValue(i) != null)
					{
						this.setCover(URLDecoder.decode(attrs.getValue(i)));
					}
				}
				else if (attrs.getLocalName(i).equals("type"))
				{
					this.setType(attrs.getValue(i));
				}
				else if (attrs.getLocalName(i).equals("mcp"))
				{
					if (attrs.getValue(i) != null)
					{
						// mcp 形如 "代码,名称"，没有逗号时只有代码
						if (attrs.getValue(i).indexOf(",") > 0)
						{
							// With "12,abc" the comma is at index 2, which gives code "12" and
							// name "abc"; only the first comma splits, so "12,a,b" gives name
							// "a,b". A leading comma gives index 0, which fails the test, so
							// ",abc" becomes the whole code and the name keeps its earlier value.
							this.setMcpCode(attrs.getValue(i).substring(0, attrs.getValue(i).indexOf(",")));
							this.setMcpName(attrs.getValue(i).substring(attrs.getValue(i).indexOf(",") + 1));
						}
						else
						{
							this.setMcpCode(attrs.getValue(i));
						}
					}
				}
				else if (attrs.getLocalName(i).equals("channels"))
				{
					this.setChannels(attrs.getValue(i));

				}
				else if (attrs.getLocalName(i).equals("score"))
				{
					this.setScore(Float.parseFloat(attrs.getValue(i)));

				}
				else if (attrs.getLocalName(i).equals("scoreCount"))
				{
					this.setScoreCount(Integer.parseInt(attrs.getValue(i)));

				}
				else if (attrs.getLocalName(i).equals("hit"))
				{
					this.setHit(attrs.getValue(i));

				}
				else if (attrs.getLocalName(i).equals("comment"))
				{
					this.setComment(attrs.getValue(i));

				}
				else if (attrs.getLocalName(i).equals("date"))
				{
					// The pattern reads only year, month and day, which gives midnight in the
					// default time zone; SimpleDateFormat is lenient by default, so out-of-range
					// parts roll over and text after the day is ignored.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					try
					{
						this.setDate(df.parse(attrs.getValue(i)));
					}
					catch (ParseException e)
					{
						this.setDate(new Date());
					}

				}
				else if (attrs.getLocalName(i).equals("remark"))
				{
					this.setRemark(attrs.getValue(i));

				}
			}
		}
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public void setChannels(String channels)
	{
		this.channels = channels;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public void setCover(String cover)
	{
		this.cover = cover;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public void setHit(String hit)
	{
		this.hit = hit;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setMcpCode(String mcpCode)
	{
		this.mcpCode = mcpCode;
	}

	public void setMcpName(String mcpName)
	{
		this.mcpName = mcpName;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPkgs(List<Package> pkgs)
	{
		this.pkgs = pkgs;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public void setScore(Float score)
	{
		this.score = score;
	}

	public void setScoreCount(int scoreCount)
	{
		this.scoreCount = scoreCount;
	}

	public void setType(String type)
	{
		this.type = type;
	}

}
