package com.renvalio.flirty;

/**
 * App settings. Each entry of EMOJI_ASSET_FOLDERS is an assets subfolder holding one emoji set.
 */
public class Config {
    static final String[] EMOJI_ASSET_FOLDERS = {"flirty", "love"};
}
