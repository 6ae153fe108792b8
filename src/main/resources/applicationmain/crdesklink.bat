@echo off
rem Creates a desktop link to the installed program: %1 = application directory, %2 = name without spaces
set SCRIPT="%TEMP%\crdesklink%RANDOM%.vbs"
echo Set shell = WScript.CreateObject("WScript.Shell") > %SCRIPT%
echo Set link = shell.CreateShortcut(shell.SpecialFolders("Desktop") ^& "\%2.lnk") >> %SCRIPT%
echo link.TargetPath = "%1AOCommanderFX.jar" >> %SCRIPT%
echo link.WorkingDirectory = "%1" >> %SCRIPT%
echo link.IconLocation = "%1appicon\scicon.ico" >> %SCRIPT%
echo link.Save >> %SCRIPT%
cscript /nologo %SCRIPT%
del %SCRIPT%
