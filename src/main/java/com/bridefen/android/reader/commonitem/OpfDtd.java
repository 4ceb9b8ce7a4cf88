/*
 * Serializable root holder that joins the metadata, manifest, spine and layout parts. Each part
 * starts null and is attached only through its setter, so any getter may return null until that
 * part is set.
 */
package com.bridefen.android.reader.commonitem;

import java.io.Serializable;

public class OpfDtd implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 260745639646724282L;
	private MetadataDtd metadata = null;
	private ManifestDtd manifest = null;
	private Spine spine = null;
	private DMMLayoutDtd layoutDtd = null;

	
	
	public DMMLayoutDtd getLayoutDtd() {
		return layoutDtd;
	}
	public ManifestDtd getManifest() {
		return manifest;
	}
	public MetadataDtd getMetadata() {
		return metadata;
	}
	public Spine getSpine() {
		return spine;
	}
	public void setLayoutDtd(DMMLayoutDtd layoutDtd) {
		this.layoutDtd = layoutDtd;
	}
	public void setManifest(ManifestDtd manifest) {
		this.manifest = manifest;
	}
	public void setMetadata(MetadataDtd metadata) {
		this.metadata = metadata;
	}
	public void setSpine(Spine spine) {
		this.spine = spine;
	}
	
	
	
	
}
