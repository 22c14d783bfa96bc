// Runs inside Maven at `initialize` (gmavenplus): puts the AARs' classes on the class paths,
// stages the sources (src/main/java less build-excludes.txt, plus stubs/) and compiles the
// resources with Debian's aapt into the R classes and the resources apk that Robolectric loads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.DefaultArtifact
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import java.util.zip.ZipEntry

def base = project.basedir
def target = new File(project.build.directory)
def androidDir = new File(target, 'android')
def aarRoot = new File(androidDir, 'aar')
aarRoot.mkdirs()

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'

def unzip = { File zip, File dir ->
    def zf = new ZipFile(zip)
    zf.entries().each { e ->
        def out = new File(dir, e.name)
        if (e.directory) { out.mkdirs(); return }
        out.parentFile.mkdirs()
        out.withOutputStream { os -> zf.getInputStream(e).withStream { os << it } }
    }
    zf.close()
}

// aapt v1 refuses a format on android: attrs in declare-styleable and <id name="x"/>
def fixValues = { File resDir ->
    resDir.eachDirMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            def t = f.getText('UTF-8')
            def n = t.replaceAll(/(<attr\s+)format="[^"]*"\s+(name="android:[^"]*")/, '$1$2')
                     .replaceAll(/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/, '$1')
                     .replaceAll(/<id\s+name=/, '<item type="id" name=')
            if (n != t) f.setText(n, 'UTF-8')
        }
    }
}

def appResDirs = []
def packages = new LinkedHashSet()
def extraArtifacts = []
def artifacts = new LinkedHashSet(project.artifacts)
artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(aarRoot, "${a.groupId}.${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        dir.mkdirs()
        unzip(a.file, dir)
        def res = new File(dir, 'res')
        if (res.isDirectory()) fixValues(res)
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {   // an AAR without classes: an empty jar keeps the class path whole
        new ZipOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    def libs = new File(dir, 'libs')
    if (libs.isDirectory()) libs.eachFileMatch(~/.*\.jar/) { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-' + j.name.replace('.jar', ''), a.version, a.scope, 'jar', null, jarHandler)
        x.file = j
        extraArtifacts << x
    }
    if (a.scope in ['compile', 'runtime', 'provided']) {
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) appResDirs << res
        def m = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
        if (m.find()) packages << m.group(1)
    }
}

// jars with Kotlin metadata newer than kotlinc 1.7 reads: copies without META-INF/*.kotlin_module
def stripped = new File(androidDir, 'stripped'); stripped.mkdirs()
artifacts.each { a ->
    if (a.scope != 'test' || a.type != 'jar' || a.file == null || !a.file.name.endsWith('.jar')) return
    if (a.groupId == 'org.jetbrains.kotlin') return
    def zf = new ZipFile(a.file)
    def hasModule = zf.entries().find { it.name.startsWith('META-INF/') && it.name.endsWith('.kotlin_module') }
    if (hasModule) {
        def copy = new File(stripped, a.file.name)
        if (!copy.exists()) {
            copy.withOutputStream { fos ->
                def zos = new ZipOutputStream(fos)
                zf.entries().each { e ->
                    if (e.name.startsWith('META-INF/') && e.name.endsWith('.kotlin_module')) return
                    zos.putNextEntry(new ZipEntry(e.name))
                    if (!e.directory) zf.getInputStream(e).withStream { zos << it }
                    zos.closeEntry()
                }
                zos.close()
            }
        }
        a.file = copy
    }
    zf.close()
}
artifacts.addAll(extraArtifacts)
project.artifacts = artifacts

// sources: src/main/java less the exclude list, plus the stand-ins in stubs/
def excludes = new File(base, 'build-excludes.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
def staged = new File(project.build.sourceDirectory)
staged.deleteDir(); staged.mkdirs()
new File(project.build.outputDirectory).deleteDir()   // no class of an excluded file may linger from an earlier build
def stage = { File root, boolean filter ->
    if (!root.isDirectory()) return
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = root.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        if (filter && excludes.contains(rel)) return
        if (!(rel.endsWith('.kt') || rel.endsWith('.java'))) return
        def out = new File(staged, rel)
        out.parentFile.mkdirs()
        out.bytes = f.bytes
    }
}
stage(new File(base, 'src/main/java'), true)
stage(new File(base, 'stubs'), false)
def unknown = excludes.findAll { !new File(base, 'src/main/java/' + it).exists() }
if (unknown) throw new IllegalStateException("build-excludes.txt names files that do not exist: " + unknown)

// resources: R for the app's package and, with the same ids, every library and extra package
def rDir = new File(target, 'generated-sources/r'); rDir.deleteDir(); rDir.mkdirs()
packages.addAll(project.properties['r.extra.packages'].split(':'))
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-S', new File(base, 'src/main/res').path]
def stubRes = new File(base, 'stubs/res')   // the resources of the library stand-ins
if (stubRes.isDirectory()) cmd += ['-S', stubRes.path]
appResDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-J', rDir.path, '--extra-packages', packages.join(':'), '-F', new File(androidDir, 'resources.ap_').path]
def proc = cmd.execute()
def err = new StringBuffer(); def out = new StringBuffer()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) throw new IllegalStateException("aapt failed:\n" + err)
project.addCompileSourceRoot(rDir.path)
log.info("prepare: ${appResDirs.size()} AAR res dirs, ${packages.size()} R packages, ${excludes.size()} sources excluded")
