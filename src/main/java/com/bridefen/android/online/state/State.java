/*
 * Handle runs one download stage against the shared StateManager; Log prints the stage's label.
 */
package com.bridefen.android.online.state;

public interface State {
	
	public abstract void Handle(StateManager state);
	
	public abstract void Log();
	
}
